/*
 * Carries the occupier and visit details of one consumer: name, two contact numbers, who
 * acknowledged the visit and their relation to the customer, gender, age category, SIR status and
 * date, and coordinates. Gson maps each field from the upper-case key in its SerializedName
 * annotation. The no-argument constructor lets an empty instance be created and filled through
 * setters. Every value, including the date and coordinates, is kept as a string, with no parsing
 * or checks.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

public class ConsumerDetailModel {

    @SerializedName("OCCUPIER_NAME")
    private String occupier_name;

    @SerializedName("OCCUPIER_CONTACT_NUMBER")
    private String occupier_contact_number;

    /**
     * The second contact number has its own key, OCCUPIER_CONTACT_NUMBER2, and may be left null
     * independently of the first.
     */
    @SerializedName("OCCUPIER_CONTACT_NUMBER2")
    private String occupier_contact_number2;

    @SerializedName("ACKNOWLEDGED_BY")
    private String acknowledged_by;

    @SerializedName("RELATION_WITH_CUSTOMER")
    private String relation_with_customer;

    @SerializedName("GENDER")
    private String gender;

    @SerializedName("AGE_CATEGORY")
    private String age_category;

    @SerializedName("SIR_STATUS")
    private String sir_status;

    /**
     * Kept as plain text, so its format is whatever the source supplies.
     */
    @SerializedName("SIR_DATE")
    private String sir_date;

    /**
     * Latitude is a string, not a number, so any numeric conversion has to happen outside this
     * class.
     */
    @SerializedName("LATITUDE")
    private String Latitude;

    /**
     * The Java field and its accessors are spelled Longititude, while the JSON key comes from the
     * annotation. Renaming the field leaves the JSON mapping unchanged, but it breaks callers of
     * getLongititude and setLongititude.
     */
    @SerializedName("LONGITUDE")
    private String Longititude;

    /**
     * Leaves every field null until setters or Gson fill them.
     */
    public ConsumerDetailModel() {
    }

    /**
     * Arguments follow the field declaration order, so latitude and longititude come last.
     * Swapping two string arguments compiles silently.
     */
    public ConsumerDetailModel(String occupier_name, String occupier_contact_number, String occupier_contact_number2,
                               String acknowledged_by, String relation_with_customer, String gender, String age_category,
                               String sir_status, String sir_date, String latitude, String longititude) {
        this.occupier_name = occupier_name;
        this.occupier_contact_number = occupier_contact_number;
        this.occupier_contact_number2 = occupier_contact_number2;
        this.acknowledged_by = acknowledged_by;
        this.relation_with_customer = relation_with_customer;
        this.gender = gender;
        this.age_category = age_category;
        this.sir_status = sir_status;
        this.sir_date = sir_date;
        // No this prefix is needed here because the parameter latitude differs in case from the
        // field Latitude.
        Latitude = latitude;
        Longititude = longititude;
    }

    public String getOccupier_name() {
        return occupier_name;
    }

    public void setOccupier_name(String occupier_name) {
        this.occupier_name = occupier_name;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongititude() {
        return Longititude;
    }

    public void setLongititude(String longititude) {
        Longititude = longititude;
    }

    public String getOccupier_contact_number() {
        return occupier_contact_number;
    }

    public void setOccupier_contact_number(String occupier_contact_number) {
        this.occupier_contact_number = occupier_contact_number;
    }

    public String getOccupier_contact_number2() {
        return occupier_contact_number2;
    }

    public void setOccupier_contact_number2(String occupier_contact_number2) {
        this.occupier_contact_number2 = occupier_contact_number2;
    }

    public String getAcknowledged_by() {
        return acknowledged_by;
    }

    public void setAcknowledged_by(String acknowledged_by) {
        this.acknowledged_by = acknowledged_by;
    }

    public String getRelation_with_customer() {
        return relation_with_customer;
    }

    public void setRelation_with_customer(String relation_with_customer) {
        this.relation_with_customer = relation_with_customer;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge_category() {
        return age_category;
    }

    public void setAge_category(String age_category) {
        this.age_category = age_category;
    }

    public String getSir_status() {
        return sir_status;
    }

    public void setSir_status(String sir_status) {
        this.sir_status = sir_status;
    }

    public String getSir_date() {
        return sir_date;
    }

    public void setSir_date(String sir_date) {
        this.sir_date = sir_date;
    }
}
