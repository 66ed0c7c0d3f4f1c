package com.peltavel.easegis.meterreadingtpc.model;

import java.io.Serializable;

/** The travel time of a route leg as the distance-matrix reply gives it: text and seconds. */
public class DurationModel implements Serializable {
    private String text;
    private long value;

    public DurationModel(String text, long value) {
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
