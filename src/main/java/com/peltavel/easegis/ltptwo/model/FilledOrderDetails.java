/*
 * Holds one field name and its value from a filled order, and implements Parcelable so instances
 * can be placed in Android Bundles and Intents.
 */
package com.peltavel.easegis.ltptwo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilledOrderDetails implements Parcelable {
    String fieldName,fieldValue;

    public FilledOrderDetails(String fieldName, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    /**
     * Reads the name first and then the value, the same order writeToParcel writes them. Changing
     * the order on only one side would swap the two strings.
     */
    protected FilledOrderDetails(Parcel in) {
        fieldName = in.readString();
        fieldValue = in.readString();
    }

    /**
     * Android reads this static CREATOR to rebuild single instances and arrays from a Parcel;
     * without it, unparcelling fails.
     */
    public static final Creator<FilledOrderDetails> CREATOR = new Creator<FilledOrderDetails>() {
        @Override
        public FilledOrderDetails createFromParcel(Parcel in) {
            return new FilledOrderDetails(in);
        }

        @Override
        public FilledOrderDetails[] newArray(int size) {
            return new FilledOrderDetails[size];
        }
    };

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldName);
        dest.writeString(fieldValue);
    }
}
