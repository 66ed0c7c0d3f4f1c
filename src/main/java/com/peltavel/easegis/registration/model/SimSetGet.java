/*
 * Holds one SIM slot's label, operator name, phone number and operator icon in public fields with
 * getters and setters; the adapter reads the operator, number and icon.
 */
package com.peltavel.easegis.registration.model;

import android.graphics.Bitmap;

public class SimSetGet {
    public String sim_slot;
    public Bitmap operator_icon;
    public String operator;
    public String number;

    public SimSetGet() {
    }

    /**
     * The third argument fills number; sim_slot is stored here but the adapter never reads it.
     */
    public SimSetGet(String sim_slot, String operator, String numbers, Bitmap operator_icon) {
        this.sim_slot = sim_slot;
        this.operator = operator;
        this.number = numbers;
        this.operator_icon = operator_icon;

    }

    public String getSim_slot() {
        return sim_slot;
    }

    public void setSim_slot(String sim_slot) {
        this.sim_slot = sim_slot;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
   }

    public Bitmap getOperator_Icon() {
        return operator_icon;
    }

    public void setOperator_icon(Bitmap operator_icon) {
        this.operator_icon = operator_icon;
    }
}
