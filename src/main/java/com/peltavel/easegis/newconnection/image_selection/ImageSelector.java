/*
 * Describes one image choice in a picker. The image is named either by a file path or by raw
 * bytes, and a flag records whether it is selected. Instances implement Parcelable, so they can
 * travel through Intents or saved state. writeToParcel and the Parcel constructor have to keep the
 * same field order: path, selected flag as one byte, then bytes.
 */
package com.peltavel.easegis.newconnection.image_selection;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageSelector implements Parcelable {

    public static final Creator<ImageSelector> CREATOR = new Creator<ImageSelector>() {
        @Override
        public ImageSelector createFromParcel(Parcel in) {
            return new ImageSelector(in);
        }

        @Override
        public ImageSelector[] newArray(int size) {
            return new ImageSelector[size];
        }
    };
    /**
     * File path of the image; null for items built from bytes, which makes the adapters' bind
     * methods load the bytes instead.
     */
    String path;
    boolean isSelected;
    byte[] bytes;

    public ImageSelector(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }

    /**
     * Items built from bytes always start selected and keep path null, while path items take their
     * flag from the caller.
     */
    public ImageSelector(byte[] bytes) {
        this.bytes = bytes;
        this.isSelected = true;
    }

    protected ImageSelector(Parcel in) {
        path = in.readString();
        // The flag is stored as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isSelected = in.readByte() != 0;
        // When null was written with writeByteArray, createByteArray gives back null, so a
        // path-only item comes back with bytes still null.
        bytes = in.createByteArray();
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes in the same order the Parcel constructor reads; changing one side alone shifts
        // every later field.
        parcel.writeString(path);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByteArray(bytes);
    }
}
