/*
 * Holds one meter row tied to an MRU. It has customer fields (custName, custAddr1 to custAddr3,
 * custMobile), identifiers such as accNo, conObj, mtrNo and installation, register data (noOfReg,
 * regNo, prRdg), codes, dates, coordinates, rateCategory and makeType. All values are strings
 * except the int updatedFlag. Fields are set only through the two constructors and exposed only
 * through getters, so an instance cannot change after it is built.
 */
package com.peltavel.easegis.ltptwo.model;

import java.io.Serializable;

public class MruMeterModel implements Serializable {

    /**
     * coidLat and coidLng are kept as text, so any map or distance use must parse them, and an
     * unparsable value fails only where it is parsed.
     */
    private String id, socketID, accNo, mru, custName, custAddr1, custAddr2, custAddr3, custMobile, conObj, mtrNo,
            noOfReg, prRdg, regNo, msgToMr, mrdCode, scdMtrDate,createdOn ,coidLat,coidLng,installation, rateCategory,makeType;
    private int updatedFlag;

    /**
     * This is the full form. The int updatedFlag sits between scdMtrDate and createdOn in the
     * argument list, so arguments must follow this exact order.
     */
    public MruMeterModel(String id, String socketID, String accNo, String mru, String custName, String custAddr1, String custAddr2, String custAddr3, String custMobile, String conObj, String mtrNo, String noOfReg, String prRdg, String regNo, String msgToMr, String mrdCode, String scdMtrDate, int updatedFlag, String createdOn,String coidLat, String coidLng,String installation, String rateCategory, String makeType) {
        this.id = id;
        this.socketID = socketID;
        this.accNo = accNo;
        this.mru = mru;
        this.custName = custName;
        this.custAddr1 = custAddr1;
        this.custAddr2 = custAddr2;
        this.custAddr3 = custAddr3;
        this.custMobile = custMobile;
        this.conObj = conObj;
        this.mtrNo = mtrNo;
        this.noOfReg = noOfReg;
        this.prRdg = prRdg;
        this.regNo = regNo;
        this.msgToMr = msgToMr;
        this.mrdCode = mrdCode;
        this.scdMtrDate = scdMtrDate;
        this.updatedFlag = updatedFlag;
        this.createdOn = createdOn;
        this.coidLat = coidLat;
        this.coidLng = coidLng;
        this.installation = installation;
        this.rateCategory = rateCategory;
        this.makeType = makeType;
    }

    /**
     * This shorter form has no id, updatedFlag or createdOn, so id and createdOn stay null and
     * updatedFlag stays 0. Code reading those fields must allow for these defaults.
     */
    public MruMeterModel(String socketID, String accNo, String mru, String custName, String custAddr1, String custAddr2, String custAddr3, String custMobile, String conObj, String mtrNo, String noOfReg, String prRdg, String regNo, String msgToMr, String mrdCode, String scdMtrDate,String coidLat, String coidLng,String installation, String rateCategory, String makeType) {
        this.socketID = socketID;
        this.accNo = accNo;
        this.mru = mru;
        this.custName = custName;
        this.custAddr1 = custAddr1;
        this.custAddr2 = custAddr2;
        this.custAddr3 = custAddr3;
        this.custMobile = custMobile;
        this.conObj = conObj;
        this.mtrNo = mtrNo;
        this.noOfReg = noOfReg;
        this.prRdg = prRdg;
        this.regNo = regNo;
        this.msgToMr = msgToMr;
        this.mrdCode = mrdCode;
        this.scdMtrDate = scdMtrDate;
        this.coidLat = coidLat;
        this.coidLng = coidLng;
        this.installation = installation;
        this.rateCategory = rateCategory;
        this.makeType = makeType;
    }

    public String getId() {
        return id;
    }

    public String getSocketID() {
        return socketID;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getMru() {
        return mru;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustAddr1() {
        return custAddr1;
    }

    public String getCustAddr2() {
        return custAddr2;
    }

    public String getCustAddr3() {
        return custAddr3;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public String getConObj() {
        return conObj;
    }

    public String getMtrNo() {
        return mtrNo;
    }

    public String getNoOfReg() {
        return noOfReg;
    }

    public String getPrRdg() {
        return prRdg;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getMsgToMr() {
        return msgToMr;
    }

    public String getMrdCode() {
        return mrdCode;
    }

    public String getScdMtrDate() {
        return scdMtrDate;
    }

    /**
     * Returns 0 for instances built with the shorter constructor.
     */
    public int getUpdatedFlag() {
        return updatedFlag;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCoidLat() {
        return coidLat;
    }

    public String getCoidLng() {
        return coidLng;
    }

    public String getInstallation() {
        return installation;
    }

    public String getRateCategory() {
        return rateCategory;
    }

    public String getMakeType() {
        return makeType;
    }
}
