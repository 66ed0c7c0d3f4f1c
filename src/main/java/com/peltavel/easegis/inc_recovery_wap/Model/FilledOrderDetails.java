/*
 * A field name and value pair that implements Parcelable, so Android can pass it between
 * components. It is written to a Parcel and rebuilt from one through CREATOR.
 */
package com.peltavel.easegis.inc_recovery_wap.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilledOrderDetails implements Parcelable {
    String fieldName;
    String fieldValue;

    public FilledOrderDetails(String fieldName, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }


    /**
     * The read order must match writeToParcel: fieldName first, then fieldValue. Reordering either
     * side swaps the two values on the receiving end.
     */
    protected FilledOrderDetails(Parcel in) {
        fieldName = in.readString();
        fieldValue = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays of them from a Parcel.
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
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldName);
        dest.writeString(fieldValue);
    }
}
