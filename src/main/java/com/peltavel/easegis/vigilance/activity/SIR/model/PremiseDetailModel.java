/*
 * Holds the details of one premise as plain strings: the activity type code and description, the
 * firm's name and employee count, the applicable and present tariffs, and a type, size and
 * makeOfMeter. It has no serialization annotations and no logic. Callers either fill it through
 * the nine-argument constructor or start from the empty one and use the setters. Each getter
 * returns its field as last set, or null if it was never set.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

public class PremiseDetailModel {

    private String activity_type_code;
    private String activity_type_description;
    private String firm_name;
    /**
     * Kept as text, not a number, so any parsing or range check of the count falls to whoever
     * reads it.
     */
    private String firm_employees_count;
    private String applicable_tariff;
    private String present_tariff;
    private String type;
    private String size;
    private String makeOfMeter;

    /**
     * Leaves every field null until a setter is called.
     */
    public PremiseDetailModel() {
    }

    /**
     * Arguments are assigned strictly by position, so swapping two string arguments at a call site
     * still compiles. The last one, makeofMeter, fills the makeOfMeter field.
     */
    public PremiseDetailModel(String activity_type_code, String activity_type_description, String firm_name, String firm_employees_count, String applicable_tariff, String present_tariff, String type, String size, String makeofMeter) {
        this.activity_type_code = activity_type_code;
        this.activity_type_description = activity_type_description;
        this.firm_name = firm_name;
        this.firm_employees_count = firm_employees_count;
        this.applicable_tariff = applicable_tariff;
        this.present_tariff = present_tariff;
        this.type = type;
        this.size = size;
        this.makeOfMeter = makeofMeter;
    }

    public String getActivity_type_code() {
        return activity_type_code;
    }

    public void setActivity_type_code(String activity_type_code) {
        this.activity_type_code = activity_type_code;
    }

    public String getPresent_tariff() {
        return present_tariff;
    }

    public void setPresent_tariff(String present_tariff) {
        this.present_tariff = present_tariff;
    }

    public String getActivity_type_description() {
        return activity_type_description;
    }

    public void setActivity_type_description(String activity_type_description) {
        this.activity_type_description = activity_type_description;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public void setFirm_name(String firm_name) {
        this.firm_name = firm_name;
    }

    public String getFirm_employees_count() {
        return firm_employees_count;
    }

    public void setFirm_employees_count(String firm_employees_count) {
        this.firm_employees_count = firm_employees_count;
    }

    public String getApplicable_tariff() {
        return applicable_tariff;
    }

    public void setApplicable_tariff(String applicable_tariff) {
        this.applicable_tariff = applicable_tariff;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMakeOfMeter() {
        return makeOfMeter;
    }

    public void setMakeOfMeter(String makeOfMeter) {
        this.makeOfMeter = makeOfMeter;
    }
}
