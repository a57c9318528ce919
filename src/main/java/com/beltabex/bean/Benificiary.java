/*
 * Holds one beneficiary account as strings and lets it cross intents through Parcel. writeToParcel
 * and the Parcel constructor move the nine fields in one fixed order. CREATOR is how the platform
 * rebuilds instances, including those inside a Consumer's list.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A remitter's beneficiary account. Parcelable, as it travels inside the Consumer and in intents.
 */
public class Benificiary implements Parcelable {
    /**
     * Every field is a String, so a null field is written and read back as null.
     */
    private String benificiary_id;
    private String mobile;
    private String account_name;
    private String name;
    private String acc_no;
    private String ifsc_code;
    private String bank_name;
    private String benif_stat;
    private String ben_mes;

    /**
     * Empty constructor for building a beneficiary field by field through the setters.
     */
    public Benificiary() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Swapping two reads silently moves values
     * between fields, and a new field has to be added at the same place in both methods.
     */
    protected Benificiary(Parcel in) {
        benificiary_id = in.readString();
        mobile = in.readString();
        account_name = in.readString();
        name = in.readString();
        acc_no = in.readString();
        ifsc_code = in.readString();
        bank_name = in.readString();
        benif_stat = in.readString();
        ben_mes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(benificiary_id);
        dest.writeString(mobile);
        dest.writeString(account_name);
        dest.writeString(name);
        dest.writeString(acc_no);
        dest.writeString(ifsc_code);
        dest.writeString(bank_name);
        dest.writeString(benif_stat);
        dest.writeString(ben_mes);
    }

    /**
     * Zero, as no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a public static field by this exact name, and without it unparcelling
     * fails.
     */
    public static final Creator<Benificiary> CREATOR = new Creator<Benificiary>() {
        @Override
        public Benificiary createFromParcel(Parcel in) {
            return new Benificiary(in);
        }

        // Lets the platform make typed arrays when it unparcels an array of beneficiaries.
        @Override
        public Benificiary[] newArray(int size) {
            return new Benificiary[size];
        }
    };

    public String getBenificiary_id() {
        return benificiary_id;
    }

    public void setBenificiary_id(String benificiary_id) {
        this.benificiary_id = benificiary_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAcc_no() {
        return acc_no;
    }

    public void setAcc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBenif_stat() {
        return benif_stat;
    }

    public void setBenif_stat(String benif_stat) {
        this.benif_stat = benif_stat;
    }

    public String getBen_mes() {
        return ben_mes;
    }

    public void setBen_mes(String ben_mes) {
        this.ben_mes = ben_mes;
    }
}
