/*
 * Maps one master-data JSON response through Gson onto fields named after its top-level keys.
 * Twelve of the sixteen fields are MasterModel arrays. Users, reasons and bill-of-material rows
 * use UserModel, StatusReasonModel and BOMModel, and JE remarks come as a single string. Several
 * keys contain spaces, and @SerializedName maps them onto legal Java names. A key missing from the
 * JSON leaves its field null, not an empty array, so callers check for null before iterating.
 */
package com.peltavel.easegis.newconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseModel {
    /**
     * The key contains spaces, so the annotation, not the field name, must match the JSON exactly.
     */
    @Expose
    @SerializedName("Meter Cabin Size")
    private
    MasterModel[] meter_cabin_size;

    @Expose
    @SerializedName("Load Type")
    private
    MasterModel[] load_type;

    @Expose
    @SerializedName("Job Type")
    private
    MasterModel[] job_type;

    @Expose
    @SerializedName("Head Status")
    private
    MasterModel[] head_status;

    @Expose
    @SerializedName("Broad Wiring Condition")
    private
    MasterModel[] broad_wiring_condition;

    @Expose
    @SerializedName("Actual Supply")
    private
    MasterModel[] actual_supply;

    @Expose
    @SerializedName("Actual Premise")
    private
    MasterModel[] actual_premise;

    @Expose
    @SerializedName("S_W_SDF_SFU")
    private
    MasterModel[] S_W_SDF_SFU;

    @Expose
    @SerializedName("SERVICE_CABLE")
    private
    MasterModel[] SERVICE_CABLE;

    @Expose
    @SerializedName("CBN_LOCATION")
    private
    MasterModel[] CBN_LOCATION;

    /**
     * Typed UserModel, unlike the MasterModel lists around it.
     */
    @Expose
    @SerializedName("NEW_CONN_USER_MASTER")
    private
    UserModel[] user;

    @Expose
    @SerializedName("NEW_CONN_STATUS_MASTER")
    private
    MasterModel[] status;

    /**
     * Entries are StatusReasonModel, not MasterModel.
     */
    @Expose
    @SerializedName("NEW_CONN_REASON_DETAILS")
    private
    StatusReasonModel[] REASON_DETAILS;

    @Expose
    @SerializedName("NEW_CONN_STATUTORY_COMP_MASTER")
    private
    MasterModel[] statutory_compliance;

    /**
     * Each entry is one BOMModel row.
     */
    @Expose
    @SerializedName("NEW_CONN_BOM_MASTER")
    private
    BOMModel[] bill_of_material;

    /**
     * A single string, not an array; a JSON array under this key cannot be read into a String and
     * makes parsing fail.
     */
    @Expose
    @SerializedName("NEW_CONN_JE_REMARKS_MASTER")
    private
    String je_remarks;

    /**
     * Sets only the meter cabin sizes; every other field stays null until a setter or
     * deserialization fills it.
     */
    public BaseModel(MasterModel[] meter_cabin_size) {
        this.meter_cabin_size = meter_cabin_size;
    }

    public String getJe_remarks() {
        return je_remarks;
    }

    public void setJe_remarks(String je_remarks) {
        this.je_remarks = je_remarks;
    }

    public BOMModel[] getBill_of_material() {
        return bill_of_material;
    }

    public void setBill_of_material(BOMModel[] bill_of_material) {
        this.bill_of_material = bill_of_material;
    }

    public MasterModel[] getStatutory_compliance() {
        return statutory_compliance;
    }

    public void setStatutory_compliance(MasterModel[] statutory_compliance) {
        this.statutory_compliance = statutory_compliance;
    }

    public StatusReasonModel[] getREASON_DETAILS() {
        return REASON_DETAILS;
    }

    public void setREASON_DETAILS(StatusReasonModel[] REASON_DETAILS) {
        this.REASON_DETAILS = REASON_DETAILS;
    }

    public MasterModel[] getStatus() {
        return status;
    }

    public void setStatus(MasterModel[] status) {
        this.status = status;
    }

    public UserModel[] getUser() {
        return user;
    }

    public void setUser(UserModel[] user) {
        this.user = user;
    }

    public MasterModel[] getMeter_cabin_size() {
        return meter_cabin_size;
    }

    public void setMeter_cabin_size(MasterModel[] meter_cabin_size) {
        this.meter_cabin_size = meter_cabin_size;
    }

    public MasterModel[] getLoad_type() {
        return load_type;
    }

    public void setLoad_type(MasterModel[] load_type) {
        this.load_type = load_type;
    }

    public MasterModel[] getJob_type() {
        return job_type;
    }

    public void setJob_type(MasterModel[] job_type) {
        this.job_type = job_type;
    }

    public MasterModel[] getHead_status() {
        return head_status;
    }

    public void setHead_status(MasterModel[] head_status) {
        this.head_status = head_status;
    }

    public MasterModel[] getBroad_wiring_condition() {
        return broad_wiring_condition;
    }

    public void setBroad_wiring_condition(MasterModel[] broad_wiring_condition) {
        this.broad_wiring_condition = broad_wiring_condition;
    }

    public MasterModel[] getActual_supply() {
        return actual_supply;
    }

    public void setActual_supply(MasterModel[] actual_supply) {
        this.actual_supply = actual_supply;
    }

    public MasterModel[] getActual_premise() {
        return actual_premise;
    }

    public void setActual_premise(MasterModel[] actual_premise) {
        this.actual_premise = actual_premise;
    }

    public MasterModel[] getS_W_SDF_SFU() {
        return S_W_SDF_SFU;
    }

    /**
     * The parameter name differs from the field only in case, so the assignment needs no this.
     */
    public void setS_W_SDF_SFU(MasterModel[] s_W_SDF_SFU) {
        S_W_SDF_SFU = s_W_SDF_SFU;
    }

    public MasterModel[] getSERVICE_CABLE() {
        return SERVICE_CABLE;
    }

    public void setSERVICE_CABLE(MasterModel[] SERVICE_CABLE) {
        this.SERVICE_CABLE = SERVICE_CABLE;
    }

    public MasterModel[] getCBN_LOCATION() {
        return CBN_LOCATION;
    }

    public void setCBN_LOCATION(MasterModel[] CBN_LOCATION) {
        this.CBN_LOCATION = CBN_LOCATION;
    }
}
