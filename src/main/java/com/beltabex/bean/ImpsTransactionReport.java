/*
 * Holds one row of the IMPS payment report as plain strings, filled through setters and read by
 * the report list adapter. It is not Parcelable, unlike the other beans here, so it can't be put
 * into an intent as it is.
 */
package com.beltabex.bean;

/**
 * One IMPS payment as the report lists it.
 */
public class ImpsTransactionReport {
    /**
     * Every value stays a string, so amounts and balances are shown exactly as stored, with no
     * parsing or number format.
     */
    private String username;
    private String acc_no;
    private String ben_name;
    private String ben_mobile;
    private String open_bal;
    private String status;
    /**
     * The adapter prints a rupee sign in front of this value.
     */
    private String amount;
    private String charge;
    private String closing_bal;
    /**
     * Printed unchanged after a Date label, with no date parsing.
     */
    private String date_time;
    private String receipt_id;
    private String bank_tid;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAcc_no() {
        return acc_no;
    }

    public void setAcc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    public String getBen_name() {
        return ben_name;
    }

    public void setBen_name(String ben_name) {
        this.ben_name = ben_name;
    }

    public void setBen_mobile(String ben_mobile) {
        this.ben_mobile = ben_mobile;
    }

    public void setOpen_bal(String open_bal) {
        this.open_bal = open_bal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getClosing_bal() {
        return closing_bal;
    }

    public void setClosing_bal(String closing_bal) {
        this.closing_bal = closing_bal;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setReceipt_id(String receipt_id) {
        this.receipt_id = receipt_id;
    }

    public String getBank_tid() {
        return bank_tid;
    }

    public void setBank_tid(String bank_tid) {
        this.bank_tid = bank_tid;
    }
}
