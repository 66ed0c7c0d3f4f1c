/*
 * Carries one meter's number, reading, status, submit flag and SAP_Message as strings bound to
 * upper-case JSON keys; the constructor sets all five, and each accessor reads or replaces one
 * field without checks.
 */
package com.peltavel.easegis.mtd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptanceMeterModel {

    @SerializedName("METER_NO")
    @Expose
    private String MeterNo;
    @SerializedName("METER_READING")
    @Expose
    private String MeterReading;
    @SerializedName("METER_STATUS")
    @Expose
    private String MeterStatus;
    @SerializedName("METER_SUBMIT_FLAG")
    @Expose
    private String MeterSubmitFlag;
    @SerializedName("SAP_MESSAGE")
    @Expose
    private String SAP_Message;

    /**
     * With no no-argument constructor, Gson creates parsed instances without running this one, so
     * logic added here would not reach them.
     */
    public AcceptanceMeterModel(String meterNo, String meterReading, String meterStatus, String meterSubmitFlag, String SAP_Message) {
        MeterNo = meterNo;
        MeterReading = meterReading;
        MeterStatus = meterStatus;
        MeterSubmitFlag = meterSubmitFlag;
        this.SAP_Message = SAP_Message;
    }

    public String getMeterNo() {
        return this.MeterNo;
    }

    public void setMeterNo(String meterNo) {
        this.MeterNo = meterNo;
    }

    public String getMeterReading() {
        return this.MeterReading;
    }

    public void setMeterReading(String meterReading) {
        this.MeterReading = meterReading;
    }

    public String getMeterStatus() {
        return this.MeterStatus;
    }

    public void setMeterStatus(String meterStatus) {
        this.MeterStatus = meterStatus;
    }

    public String getMeterSubmitFlag() {
        return this.MeterSubmitFlag;
    }

    public String getSAP_Message() {
        return SAP_Message;
    }

    public void setSAP_Message(String SAP_Message) {
        this.SAP_Message = SAP_Message;
    }

    public void setMeterSubmitFlag(String meterSubmitFlag) {
        this.MeterSubmitFlag = meterSubmitFlag;
    }
}
