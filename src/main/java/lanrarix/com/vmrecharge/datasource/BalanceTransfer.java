/*
 * Holds one balance-transfer record as six strings with getter and setter pairs. Values are stored
 * exactly as set, with no parsing or checks, so amounts and balances stay text and unset fields
 * read back as null.
 */
package lanrarix.com.vmrecharge.datasource;

public class BalanceTransfer {
    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * going through the accessors.
     */
    String tousername;
    String toprebalance;
    String transferamt;
    String toidpostbalance;
    String fromidpostbalance;
    /**
     * Kept as text; whatever date format it has comes from the caller.
     */
    String date;

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getToprebalance() {
        return toprebalance;
    }

    public void setToprebalance(String toprebalance) {
        this.toprebalance = toprebalance;
    }

    public String getTransferamt() {
        return transferamt;
    }

    public void setTransferamt(String transferamt) {
        this.transferamt = transferamt;
    }

    public String getToidpostbalance() {
        return toidpostbalance;
    }

    public void setToidpostbalance(String toidpostbalance) {
        this.toidpostbalance = toidpostbalance;
    }

    public String getFromidpostbalance() {
        return fromidpostbalance;
    }

    public void setFromidpostbalance(String fromidpostbalance) {
        this.fromidpostbalance = fromidpostbalance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
