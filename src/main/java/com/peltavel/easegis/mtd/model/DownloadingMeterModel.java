/*
 * Carries a meter's number, reading, submit flag, a date and SAP_Message as strings bound to
 * upper-case JSON keys, with plain accessors for those five; a sixth field, MeterStatus, is mapped
 * for JSON too.
 */
package com.peltavel.easegis.mtd.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadingMeterModel {

    @SerializedName("METER_STATUS")
    @Expose
    private String MeterStatus;
    @SerializedName("METER_NO")
    @Expose
    private String MeterNo;
    @SerializedName("METER_READING")
    @Expose
    private String MeterReading;
    @SerializedName("METER_SUBMIT_FLAG")
    @Expose
    private String MeterSubmitFlag;
    /**
     * The field name differs from its key: JSON reads and writes this value as
     * METER_DOWNLOADING_DATE, and the text is kept as received with no date parsing.
     */
    @SerializedName("METER_DOWNLOADING_DATE")
    @Expose
    private String MeterReadingDate;
    @SerializedName("SAP_MESSAGE")
    @Expose
    private String SAP_Message;

    /**
     * MeterStatus is not a parameter, so objects built here hold it as null; it gets a value when
     * Gson fills it from METER_STATUS.
     */
    public DownloadingMeterModel(String meterNo, String meterReading, String meterSubmitFlag, String meterReadingDate, String SAP_Message) {
        MeterNo = meterNo;
        MeterReading = meterReading;
        MeterSubmitFlag = meterSubmitFlag;
        MeterReadingDate = meterReadingDate;
        this.SAP_Message = SAP_Message;
    }

    public String getMeterNo() {
        return MeterNo;
    }

    public void setMeterNo(String meterNo) {
        MeterNo = meterNo;
    }

    public String getMeterReading() {
        return MeterReading;
    }

    public void setMeterReading(String meterReading) {
        MeterReading = meterReading;
    }

    public String getMeterReadingDate() {
        return MeterReadingDate;
    }

    public void setMeterReadingDate(String meterReadingDate) {
        MeterReadingDate = meterReadingDate;
    }

    public String getMeterSubmitFlag() {
        return MeterSubmitFlag;
    }

    public String getSAP_Message() {
        return SAP_Message;
    }

    public void setSAP_Message(String SAP_Message) {
        this.SAP_Message = SAP_Message;
    }

    public void setMeterSubmitFlag(String meterSubmitFlag) {
        MeterSubmitFlag = meterSubmitFlag;
    }
}
