/*
 * Serializable holder for one added-material entry: five string fields (part, part_srno, material,
 * quantity, makeoflamp). The constructor fills them in one step, and each can then be read or
 * replaced through its getter and setter.
 */
package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

public class AddedMaterialModel implements Serializable {
    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getPart_srno() {
        return part_srno;
    }

    public void setPart_srno(String part_srno) {
        this.part_srno = part_srno;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getMakeoflamp() {
        return makeoflamp;
    }

    public void setMakeoflamp(String makeoflamp) {
        this.makeoflamp = makeoflamp;
    }

    /**
     * The fields are public, so callers can skip the setters. Quantity is kept as text, and
     * nothing here checks that it is numeric.
     */
    public String part;
    public String part_srno;
    public String material;
    public String quantity;
    public String makeoflamp;

    /**
     * Stores each argument exactly as passed, nulls included, with no format checks.
     */
    public AddedMaterialModel(String part, String part_srno, String material, String quantity,String makeoflamp){
        this.part=part;
        this.part_srno=part_srno;
        this.material=material;
        this.quantity=quantity;
        this.makeoflamp=makeoflamp;
    }
}
