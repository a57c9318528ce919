/*
 * Holds one report row as six string fields with getter and setter pairs. Values are stored
 * exactly as set, with no parsing or checks, and unset fields read back as null.
 */
package lanrarix.com.vmrecharge.datasource;

public class Report  {
    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * the accessors.
     */
    String cust_mobile;
    String date;
    String amount;
    String closing_bal;
    String bal_status;
    String op_tid;

    public String getCust_mobile() {
        return cust_mobile;
    }

    public void setCust_mobile(String cust_mobile) {
        this.cust_mobile = cust_mobile;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClosing_bal() {
        return closing_bal;
    }

    public void setClosing_bal(String closing_bal) {
        this.closing_bal = closing_bal;
    }

    public String getBal_status() {
        return bal_status;
    }

    public void setBal_status(String bal_status) {
        this.bal_status = bal_status;
    }

    public String getOp_tid() {
        return op_tid;
    }

    public void setOp_tid(String op_tid) {
        this.op_tid = op_tid;
    }
}
