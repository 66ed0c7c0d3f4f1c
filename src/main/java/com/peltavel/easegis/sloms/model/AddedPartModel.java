package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

/**
 * A part added on the attend screen with the object, damage, cause and action chosen for it.
 */
public class AddedPartModel implements Serializable {
    private String part;
    private String object;
    private String damage;
    private String cause;
    private String action;

    public AddedPartModel(String part, String object, String damage, String cause, String action) {
        this.part = part;
        this.object = object;
        this.damage = damage;
        this.cause = cause;
        this.action = action;
    }

    public String getPart() {
        return part;
    }

    public String getObject() {
        return object;
    }

    public String getDamage() {
        return damage;
    }

    public String getCause() {
        return cause;
    }

    public String getAction() {
        return action;
    }
}
