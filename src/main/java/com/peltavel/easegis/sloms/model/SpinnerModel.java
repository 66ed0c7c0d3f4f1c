package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * An id and name pair read from a master table for a spinner; the name is read directly.
 */
public class SpinnerModel implements Serializable {
    public String id;
    public String name;

    public SpinnerModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /** The spinners show the description. */
    @Override
    public String toString() {
        return name;
    }
}
