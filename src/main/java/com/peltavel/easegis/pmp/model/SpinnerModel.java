package com.peltavel.easegis.pmp.model;

/**
 * One master row for a spinner: its SRNO (id) and DESCRIPTION (the text shown).
 */
public class SpinnerModel {
    private String id;
    private String description;

    public SpinnerModel(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getid() {
        return id;
    }

    @Override
    public String toString() {
        return description;
    }
}
