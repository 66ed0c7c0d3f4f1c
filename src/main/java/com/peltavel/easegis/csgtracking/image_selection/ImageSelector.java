package com.peltavel.easegis.csgtracking.image_selection;

import android.os.Parcel;

/**
 * Asset Care's picker entry: vigilance's ImageSelector (a gallery file path or raw image bytes, plus
 * a selection flag) under this package's name. Its own CREATOR brings entries out of a Parcel as
 * this type, as the Asset Care screens read them.
 */
public class ImageSelector extends com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.ImageSelector {

    public ImageSelector(String path, boolean isSelected) {
        super(path, isSelected);
    }

    public ImageSelector(byte[] bytes) {
        super(bytes);
    }

    protected ImageSelector(Parcel in) {
        super(in);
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
}
