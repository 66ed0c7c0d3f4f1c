package com.peltavel.easegis.vigilance.activity.fir.model;

import android.graphics.drawable.Drawable;

/**
 * One attachment shown in the FIR attachment list: its picture and its label.
 */
public class AttachmentModel {

    private Drawable image;
    private String label;

    public AttachmentModel(Drawable image, String label) {
        this.image = image;
        this.label = label;
    }

    public Drawable getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }
}
