package com.peltavel.easegis.csgtracking.image_selection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one picker entry: either a gallery file path or raw image bytes, plus a selection flag. It
 * is Parcelable so lists of entries can travel in Intent extras.
 */
public class ImageSelector implements Parcelable {
    String path;
    boolean isSelected;
    byte[] bytes;

    public ImageSelector(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }

    /**
     * Entries built from bytes have no path and start selected. SelectedImageAdapter loads the
     * bytes whenever the path is null.
     */
    public ImageSelector(byte[] bytes) {
        this.bytes = bytes;
        isSelected = true;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: path, flag, bytes. Reordering
     * either side breaks unparcelling.
     */
    protected ImageSelector(Parcel in) {
        path = in.readString();
        isSelected = in.readByte() != 0;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        // Writes the flag as one byte, 1 for true and 0 for false. The constructor reads it back
        // as "!= 0".
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByteArray(bytes);
    }
}
