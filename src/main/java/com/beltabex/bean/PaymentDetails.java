/*
 * Holds a payment's result as four strings and a list of bank transaction ids, and crosses intents
 * through Parcel. The strings go first and the id list last, in the same order on both sides.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The IMPS server's answer to a payment: its message, the account paid and one bank transaction
 * id per part ("NILL" for a part not made). Parcelable, as it travels in intents.
 */
public class PaymentDetails implements Parcelable {
    private String mess;
    private String acc_name;
    private String acc_no;
    private String ifsc;
    /**
     * Read back by createStringArrayList as an ArrayList, and a null list reads back as null.
     */
    private ArrayList<String> bank_tid;

    public PaymentDetails() {
    }

    /**
     * Must read in writeToParcel's order, with the id list last.
     */
    protected PaymentDetails(Parcel in) {
        mess = in.readString();
        acc_name = in.readString();
        acc_no = in.readString();
        ifsc = in.readString();
        bank_tid = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mess);
        dest.writeString(acc_name);
        dest.writeString(acc_no);
        dest.writeString(ifsc);
        dest.writeStringList(bank_tid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this exact public static name to rebuild instances from an intent.
     */
    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public void setAcc_name(String acc_name) {
        this.acc_name = acc_name;
    }

    public void setAcc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    /**
     * Returns the list itself, so changes made through it alter this object.
     */
    public ArrayList<String> getBank_tid() {
        return bank_tid;
    }

    public void setBank_tid(ArrayList<String> bank_tid) {
        this.bank_tid = bank_tid;
    }
}
