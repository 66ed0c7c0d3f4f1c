/*
 * Record of one meter entry together with a reading result. It carries the same 21 descriptive
 * fields as TpcMeterData, followed by rdgConsumption, rdgMode, rdgDateTime, mrStats2, subStats2,
 * desc, rdrLat, rdrLng and rdrAcc. After those come an integer isServerSync and a meter_photo
 * value. Everything except meter_photo is fixed at construction. Only meter_photo has a setter, so
 * it alone can be attached or replaced after the object exists.
 */
package com.peltavel.easegis.meterreadingtpc.model;

public class TpcUpdatedMeterData {

    private int id;
    private String tpcMeterNo;
    private String aemlMeterNo;
    private String makeType;
    private String caNumber;
    private String installation;
    private String conObj;
    private String mru;
    private String serviceNo;
    private String tpcCurrentRdg;
    private String tpcPreviousRdg;
    private String tpcRdgCurrentDate;
    private String tpcRdgPreviousDate;
    private String rateCategory;
    private String unit;
    private String name;
    private String address;
    private String readerName;
    private String readerPayroll;
    private String coidLat;
    private String coidLng;
    /**
     * The fields from here through rdrAcc have no counterpart in TpcMeterData. Like the rest they
     * are plain strings, and this class neither parses nor validates them.
     */
    private String rdgConsumption;
    private String rdgMode;
    private String rdgDateTime;
    private String mrStats2;
    private String subStats2;
    private String desc;
    private String rdrLat;
    private String rdrLng;
    private String rdrAcc;
    /**
     * An int marker rather than a boolean; nothing in this class reads or interprets its value.
     */
    private int isServerSync;
    /**
     * The one mutable field. Any holder of this object sees a change made through setMeter_photo,
     * because the object is shared rather than copied by anything here.
     */
    private String meter_photo;

    /**
     * Takes 32 arguments in field order: 30 String and two int (the first and the second to last).
     * The first 21 line up one-for-one with TpcMeterData's constructor. A transposed pair of
     * strings compiles without error, so match the declaration order exactly.
     */
    public TpcUpdatedMeterData(int id, String tpcMeterNo, String aemlMeterNo, String makeType, String caNumber, String installation, String conObj, String mru, String serviceNo, String tpcCurrentRdg, String tpcPreviousRdg, String tpcRdgCurrentDate, String tpcRdgPreviousDate, String rateCategory, String unit, String name, String address, String readerName, String readerPayroll, String coidLat, String coidLng, String rdgConsumption, String rdgMode, String rdgDateTime, String mrStats2, String subStats2, String desc, String rdrLat, String rdrLng, String rdrAcc, int isServerSync, String meter_photo) {
        this.id = id;
        this.tpcMeterNo = tpcMeterNo;
        this.aemlMeterNo = aemlMeterNo;
        this.makeType = makeType;
        this.caNumber = caNumber;
        this.installation = installation;
        this.conObj = conObj;
        this.mru = mru;
        this.serviceNo = serviceNo;
        this.tpcCurrentRdg = tpcCurrentRdg;
        this.tpcPreviousRdg = tpcPreviousRdg;
        this.tpcRdgCurrentDate = tpcRdgCurrentDate;
        this.tpcRdgPreviousDate = tpcRdgPreviousDate;
        this.rateCategory = rateCategory;
        this.unit = unit;
        this.name = name;
        this.address = address;
        this.readerName = readerName;
        this.readerPayroll = readerPayroll;
        this.coidLat = coidLat;
        this.coidLng = coidLng;
        this.rdgConsumption = rdgConsumption;
        this.rdgMode = rdgMode;
        this.rdgDateTime = rdgDateTime;
        this.mrStats2 = mrStats2;
        this.subStats2 = subStats2;
        this.desc = desc;
        this.rdrLat = rdrLat;
        this.rdrLng = rdrLng;
        this.rdrAcc = rdrAcc;
        this.isServerSync = isServerSync;
        this.meter_photo = meter_photo;
    }

    public int getId() {
        return id;
    }

    public String getTpcMeterNo() {
        return tpcMeterNo;
    }

    public String getAemlMeterNo() {
        return aemlMeterNo;
    }

    public String getMakeType() {
        return makeType;
    }

    public String getCaNumber() {
        return caNumber;
    }

    public String getInstallation() {
        return installation;
    }

    public String getConObj() {
        return conObj;
    }

    public String getMru() {
        return mru;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public String getTpcCurrentRdg() {
        return tpcCurrentRdg;
    }

    public String getTpcPreviousRdg() {
        return tpcPreviousRdg;
    }

    public String getTpcRdgCurrentDate() {
        return tpcRdgCurrentDate;
    }

    public String getTpcRdgPreviousDate() {
        return tpcRdgPreviousDate;
    }

    public String getRateCategory() {
        return rateCategory;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getReaderName() {
        return readerName;
    }

    public String getReaderPayroll() {
        return readerPayroll;
    }

    public String getCoidLat() {
        return coidLat;
    }

    public String getCoidLng() {
        return coidLng;
    }

    public String getRdgConsumption() {
        return rdgConsumption;
    }

    public String getRdgMode() {
        return rdgMode;
    }

    public String getRdgDateTime() {
        return rdgDateTime;
    }

    public String getMrStats2() {
        return mrStats2;
    }

    public String getSubStats2() {
        return subStats2;
    }

    public String getDesc() {
        return desc;
    }

    public String getRdrLat() {
        return rdrLat;
    }

    public String getRdrLng() {
        return rdrLng;
    }

    public String getRdrAcc() {
        return rdrAcc;
    }

    public int getIsServerSync() {
        return isServerSync;
    }

    public String getMeter_photo() {
        return meter_photo;
    }

    /**
     * Overwrites the stored value with no check, so null or an empty string is accepted as given.
     */
    public void setMeter_photo(String meter_photo) {
        this.meter_photo = meter_photo;
    }
}
