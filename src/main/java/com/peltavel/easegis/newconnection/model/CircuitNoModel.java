/*
 * Wraps one circuit type string read from the CIRCUITTYPE key. toString returns that string, so a
 * view that renders objects through toString shows the circuit type itself.
 */
package com.peltavel.easegis.newconnection.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CircuitNoModel {
    @Expose
    @SerializedName("CIRCUITTYPE")
    private String circuittype;

    /**
     * Stores the argument as the circuit type.
     */
    public CircuitNoModel(String circuitNo) {
        circuittype = circuitNo;
    }

    public String getCircuittype() {
        return circuittype;
    }

    public void setCircuittype(String circuittype) {
        this.circuittype = circuittype;
    }

    @Override
    @NonNull
    public String toString() {
        // Gives the bare value with no label, so it is shown as is.
        return circuittype;
    }
}
