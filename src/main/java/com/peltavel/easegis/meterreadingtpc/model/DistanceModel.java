package com.peltavel.easegis.meterreadingtpc.model;

import java.io.Serializable;

/** The distance of a route leg as the distance-matrix reply gives it: text and metres. */
public class DistanceModel implements Serializable {
    private String text;
    private long value;

    public DistanceModel(String text, long value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public long getValue() {
        return value;
    }
}
