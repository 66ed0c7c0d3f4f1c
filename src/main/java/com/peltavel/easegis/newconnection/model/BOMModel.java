/*
 * Holds one bill-of-material row as Gson reads it from JSON, with each field tied to an upper-case
 * key by @SerializedName. Every value, RATE included, is kept as a string, so any arithmetic has
 * to parse it first. @Expose is on every field, so a Gson built to require that annotation still
 * reads and writes all eight. The empty constructor lets Gson create instances, and the full one
 * sets all eight fields in declaration order.
 */
package com.peltavel.easegis.newconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BOMModel {
    @Expose
    @SerializedName("SRNO")
    private String sr_no;

    @Expose
    @SerializedName("MATERIAL")
    private String material;

    @Expose
    @SerializedName("DESCRIPTION")
    private String description;

    @Expose
    @SerializedName("SAP_CODE")
    private String sap_code;

    @Expose
    @SerializedName("PARENT_SAP_CODE")
    private String parent_sap_code;

    /**
     * Kept as the raw JSON string; it is not parsed or checked here.
     */
    @Expose
    @SerializedName("RATE")
    private String rate;

    @Expose
    @SerializedName("BIN_ID")
    private String bin_id;

    @Expose
    @SerializedName("PARENT_BIN_ID")
    private String parent_bin_id;

    public BOMModel() {
    }

    /**
     * Arguments follow field order, and all are strings, so swapped arguments still compile;
     * callers must pass them in order.
     */
    public BOMModel(String sr_no, String material, String description, String sap_code, String parent_sap_code, String rate, String bin_id, String parent_bin_id) {
        this.sr_no = sr_no;
        this.material = material;
        this.description = description;
        this.sap_code = sap_code;
        this.parent_sap_code = parent_sap_code;
        this.rate = rate;
        this.bin_id = bin_id;
        this.parent_bin_id = parent_bin_id;
    }

    public String getSr_no() {
        return sr_no;
    }

    public void setSr_no(String sr_no) {
        this.sr_no = sr_no;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSap_code() {
        return sap_code;
    }

    public void setSap_code(String sap_code) {
        this.sap_code = sap_code;
    }

    public String getParent_sap_code() {
        return parent_sap_code;
    }

    public void setParent_sap_code(String parent_sap_code) {
        this.parent_sap_code = parent_sap_code;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBin_id() {
        return bin_id;
    }

    public void setBin_id(String bin_id) {
        this.bin_id = bin_id;
    }

    public String getParent_bin_id() {
        return parent_bin_id;
    }

    public void setParent_bin_id(String parent_bin_id) {
        this.parent_bin_id = parent_bin_id;
    }
}
