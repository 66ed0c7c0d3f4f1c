/*
 * Holds three strings with no serialization annotations. The one-argument constructor writes the
 * same string into all three fields. An instance built from "X" therefore reports "X" as type,
 * applicant and quantity alike until a setter changes one.
 */
package com.peltavel.easegis.newconnection.model;

import androidx.annotation.NonNull;

public class BOMOthersTypeModel {
    private String other_type;
    private String others_applicant;
    private String others_quantity;

    public BOMOthersTypeModel() {
    }

    /**
     * Seeds applicant and quantity with the type value as well.
     */
    public BOMOthersTypeModel(String other_type) {
        this.other_type = other_type;
        this.others_applicant = other_type;
        this.others_quantity = other_type;
    }

    public BOMOthersTypeModel(String other_type, String others_applicant, String others_quantity) {
        this.other_type = other_type;
        this.others_applicant = others_applicant;
        this.others_quantity = others_quantity;
    }

    public String getOther_type() {
        return other_type;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }

    public String getOthers_applicant() {
        return others_applicant;
    }

    public void setOthers_applicant(String others_applicant) {
        this.others_applicant = others_applicant;
    }

    public String getOthers_quantity() {
        return others_quantity;
    }

    public void setOthers_quantity(String others_quantity) {
        this.others_quantity = others_quantity;
    }

    @NonNull
    @Override
    public String toString() {
        // Calls Object's version, so the text is the class name and hash code, not any field.
        return super.toString();
    }
}
