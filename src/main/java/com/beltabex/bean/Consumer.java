/*
 * Carries a remitter's details as strings, plus its beneficiaries, between screens through Parcel.
 * The ten strings are written in a fixed order and the beneficiary list last. Each list element
 * goes through Benificiary's own parcel methods, so both classes' formats together make up a
 * Consumer's parcel.
 */
package com.beltabex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A remitter as the IMPS server knows it, with its beneficiaries and the payment being made.
 * Parcelable, as it travels in intents.
 */
public class Consumer implements Parcelable {
    private String consumer_id;
    private String remitter_mobile;
    private String remitter_name;
    private String stat;
    private String message;
    private String dob;
    private String avail_limit;
    private String ben_exists;
    private String amt;
    private String narr;
    /**
     * Written after all the strings. A null list reads back as null, and a list that is read back
     * is always an ArrayList, whatever List type was set.
     */
    private List<Benificiary> listparcel;

    /**
     * Empty constructor for filling a consumer through its setters.
     */
    public Consumer() {
    }

    /**
     * The order must mirror writeToParcel, and the list must stay last because it is read after
     * the ten strings.
     */
    protected Consumer(Parcel in) {
        consumer_id = in.readString();
        remitter_mobile = in.readString();
        remitter_name = in.readString();
        stat = in.readString();
        message = in.readString();
        dob = in.readString();
        avail_limit = in.readString();
        ben_exists = in.readString();
        amt = in.readString();
        narr = in.readString();
        // Each element is rebuilt through Benificiary.CREATOR, so any change to Benificiary's
        // parcel format changes this one too.
        listparcel = in.createTypedArrayList(Benificiary.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consumer_id);
        dest.writeString(remitter_mobile);
        dest.writeString(remitter_name);
        dest.writeString(stat);
        dest.writeString(message);
        dest.writeString(dob);
        dest.writeString(avail_limit);
        dest.writeString(ben_exists);
        dest.writeString(amt);
        dest.writeString(narr);
        // Writes the list's size and then each element in turn. Elements must be Benificiary
        // objects to match the CREATOR used when reading.
        dest.writeTypedList(listparcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable under this exact name, and used whenever a Consumer is read from an
     * intent.
     */
    public static final Creator<Consumer> CREATOR = new Creator<Consumer>() {
        @Override
        public Consumer createFromParcel(Parcel in) {
            return new Consumer(in);
        }

        @Override
        public Consumer[] newArray(int size) {
            return new Consumer[size];
        }
    };

    public String getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(String consumer_id) {
        this.consumer_id = consumer_id;
    }

    public String getRemitter_mobile() {
        return remitter_mobile;
    }

    public void setRemitter_mobile(String remitter_mobile) {
        this.remitter_mobile = remitter_mobile;
    }

    public void setRemitter_name(String remitter_name) {
        this.remitter_name = remitter_name;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAvail_limit() {
        return avail_limit;
    }

    public void setAvail_limit(String avail_limit) {
        this.avail_limit = avail_limit;
    }

    public String getBen_exists() {
        return ben_exists;
    }

    public void setBen_exists(String ben_exists) {
        this.ben_exists = ben_exists;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getNarr() {
        return narr;
    }

    public void setNarr(String narr) {
        this.narr = narr;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this consumer.
     */
    public List<Benificiary> getListparcel() {
        return listparcel;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setListparcel(List<Benificiary> listparcel) {
        this.listparcel = listparcel;
    }
}
