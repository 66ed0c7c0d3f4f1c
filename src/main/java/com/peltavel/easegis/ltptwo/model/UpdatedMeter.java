/*
 * Holds one meter-reading record as a flat set of string values that are set once through the
 * constructor and read back through getters. There are no setters, so changing a value means
 * building a new instance. Implementing Serializable lets instances go through Java serialization,
 * for example as an Android Intent or Bundle extra.
 */
package com.peltavel.easegis.ltptwo.model;

import java.io.Serializable;

public class UpdatedMeter implements Serializable {

    /**
     * Every value is kept as a String, including the flags, coordinates, dates and accuracy. The
     * is... fields hold whatever text the caller passed rather than a boolean, so readers must
     * compare that text themselves. Any field may be null, because the constructor does not check
     * its arguments.
     */
    private String id, mru, accNo, mruDate, payroll, meterNo, rdgDate, rdgTime, reasonForPending, rdgLat, rdgLng, rdgAccuracy,
            createdOn, isFileSent, isCdfGenerated, socketID, fileName, rateCategory;

    /**
     * Arguments are stored in declaration order. All eighteen parameters are Strings, so swapping
     * two at a call site still compiles and silently puts values in the wrong fields.
     */
    public UpdatedMeter(String id, String mru, String accNo, String mruDate, String payroll, String meterNo,
                        String rdgDate, String rdgTime, String reasonForPending, String rdgLat,
                        String rdgLng, String rdgAccuracy, String createdOn, String isFileSent,
                        String isCdfGenerated, String socketID, String fileName, String rateCategory) {

        this.id = id;
        this.mru = mru;
        this.accNo = accNo;
        this.mruDate = mruDate;
        this.payroll = payroll;
        this.meterNo = meterNo;
        this.rdgDate = rdgDate;
        this.rdgTime = rdgTime;
        this.reasonForPending = reasonForPending;
        this.rdgLat = rdgLat;
        this.rdgLng = rdgLng;
        this.rdgAccuracy = rdgAccuracy;
        this.createdOn = createdOn;
        this.isFileSent = isFileSent;
        this.isCdfGenerated = isCdfGenerated;
        this.socketID = socketID;
        this.fileName = fileName;
        this.rateCategory = rateCategory;
    }

    public String getId() {
        return id;
    }

    public String getMru() {
        return mru;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getMruDate() {
        return mruDate;
    }

    public String getPayroll() {
        return payroll;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public String getRdgDate() {
        return rdgDate;
    }

    public String getRdgTime() {
        return rdgTime;
    }

    public String getReasonForPending() {
        return reasonForPending;
    }

    public String getRdgLat() {
        return rdgLat;
    }

    public String getRdgLng() {
        return rdgLng;
    }

    public String getRdgAccuracy() {
        return rdgAccuracy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getIsFileSent() {
        return isFileSent;
    }

    public String getIsCdfGenerated() {
        return isCdfGenerated;
    }

    public String getSocketID() {
        return socketID;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRateCategory() {
        return rateCategory;
    }


}
