/*
 * Pairs a cable size's display text with its code string; both are set by the constructor and can
 * later be replaced through setters.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class CableSize implements Serializable{

    private String description;
    private String cable_code;

    public CableSize(String description, String cable_code) {
        this.description = description;
        this.cable_code = cable_code;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCable_code() {
        return cable_code;
    }

    public void setCable_code(String cable_code) {
        this.cable_code = cable_code;
    }


    /**
     * Returns only the description, so the code never appears when the object is shown as text.
     */
    @Override
    public String toString() {
        return description;
    }

}
