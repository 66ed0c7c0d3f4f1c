package com.peltavel.easegis.inc_recovery.Model;

import java.io.Serializable;

/**
 * The distance of one route element of a distance-matrix reply: its text as shown and its value in metres.
 */
public class DistanceModel implements Serializable {

    private String text;
    private Long value;

    public DistanceModel(String text, Long value) {
        this.text = text;
        this.value = value;
    }
}
