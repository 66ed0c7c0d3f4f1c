/*
 * Pairs a cutout phase's display text with its code string; both are set by the constructor and
 * can later be replaced through setters.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class CutoutPhase implements Serializable {

    private String description;
    private String phase_code;

    public CutoutPhase(String description, String phase_code) {
        this.description = description;
        this.phase_code = phase_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhase_code() {
        return phase_code;
    }

    public void setPhase_code(String phase_code) {
        this.phase_code = phase_code;
    }

    /**
     * Returns only the description, so the phase code never appears when the object is shown as
     * text.
     */
    @Override
    public String toString() {
        return description;
    }
}
