package com.peltavel.easegis.inc_recovery_wap.Model;

import java.io.Serializable;

/**
 * The duration of one route element of a distance-matrix reply: its text as shown and its value in seconds.
 */
public class DurationModel implements Serializable {

    private String text;
    private Long value;

    public DurationModel(String text, Long value) {
        this.text = text;
        this.value = value;
    }
}
