/*
 * Carries one consumer account record, with fields matching the BDTS_CALIST columns, between the
 * database helper and screens such as the bottom sheet, which reads the name, address, service
 * number and status from it. Two constructors fill different subsets of the fields, and everything
 * else is set one field at a time through setters. Any field that is neither passed nor set stays
 * null, or 0.0 for the two home-address coordinates. All values are Strings except those two
 * doubles, even where the column holds numbers or coordinates.
 */
package com.peltavel.easegis.bdapp.model;

import java.io.Serializable;

/**
 * Serializable lets an instance be written with Java object serialization, for example as an
 * Intent or Bundle extra; every field is a String or double, so the whole object serializes.
 */
public class CAListModel implements Serializable {
    private String caNo;
    private String caName;
    private String BDRemark;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String serviceNo;
    private String cycle;
    private String book;
    private String division;
    private String unit;
    /**
     * Holds "" for pending, "1" for delivered and "0" for not delivered, as BottomSheetFragment
     * interprets it.
     */
    private String BDStatus;
    private String billMonth;
    private String podFlag;
    private String podImage;
    private String bdReason;
    private String sapMobileNo;
    /**
     * Mirrors ISSUBMIT, which the table defaults to 0.
     */
    private String isSubmit;
    private String update_date;
    private String mobile_transaction_date;
    private String savedBillMonth;
    /**
     * Account coordinates stay as Strings, matching their VARCHAR columns; convert them before
     * doing arithmetic.
     */
    private String latitude;
    private String longitude;
    private String coid;
    private String coidtype;
    private String mobilereason;
    private String consumer_MobileNo;
    private String emailID;
    private String bdBoyLatitude;
    private String bdBoyLongitude;
    private String bdBoyAccuracy;
    /**
     * Package-private doubles, so an unset home coordinate reads as 0.0 and cannot be told apart
     * from a real zero.
     */
    double homeAddr_latitude;
    double homeAddr_longitude;
    private String postingdate;
    /**
     * Leaves every field at its default so the record can be built up field by field with the
     * setters.
     */
    public CAListModel() {
    }

    /**
     * After address4 the parameters come in the order division, unit, cycle, book, serviceNo,
     * which differs from the field order, so positional calls must follow this signature. status
     * goes to BDStatus, and podFlag, podImage and bdReason stay null.
     */
    public CAListModel(String caNo, String caName, String BDRemark, String address1, String address2, String address3, String address4, String division, String unit, String cycle, String book, String serviceNo, String status, String billMonth, String postingdate) {
        this.caNo = caNo;
        this.caName = caName;
        this.BDRemark = BDRemark;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.address4 = address4;
        this.serviceNo = serviceNo;
        this.cycle = cycle;
        this.book = book;
        this.division = division;
        this.unit = unit;
        this.BDStatus = status;
        this.billMonth = billMonth;
        this.postingdate = postingdate;

    }

    /**
     * Takes the same leading parameters as the shorter constructor, followed by billMonth,
     * podFlag, podImage and bdReason; this one leaves postingdate null.
     */
    public CAListModel(String caNo, String caName, String BDRemark, String address1, String address2, String address3, String address4, String division, String unit, String cycle, String book, String serviceNo, String BDStatus, String billMonth, String podFlag, String podImage, String bdReason) {
        this.caNo = caNo;
        this.caName = caName;
        this.BDRemark = BDRemark;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.address4 = address4;
        this.serviceNo = serviceNo;
        this.cycle = cycle;
        this.book = book;
        this.division = division;
        this.unit = unit;
        this.BDStatus = BDStatus;
        this.billMonth = billMonth;
        this.podFlag = podFlag;
        this.podImage = podImage;
        this.bdReason = bdReason;
    }

    /**
     * Kept as a String even though its column is DATETIME, where it defaults to the local time at
     * insert.
     */
    public String getMobile_transaction_date() {
        return mobile_transaction_date;
    }

    public void setMobile_transaction_date(String mobile_transaction_date) {
        this.mobile_transaction_date = mobile_transaction_date;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getCaNo() {
        return caNo;
    }

    public void setCaNo(String caNo) {
        this.caNo = caNo;
    }

    public String getCaName() {
        return caName;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public String getBDRemark() {
        return BDRemark;
    }

    public void setBDRemark(String BDRemark) {
        this.BDRemark = BDRemark;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBDStatus() {
        return BDStatus;
    }

    public void setBDStatus(String BDStatus) {
        this.BDStatus = BDStatus;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public String getPodFlag() {
        return podFlag;
    }

    public void setPodFlag(String podFlag) {
        this.podFlag = podFlag;
    }

    public String getPodImage() {
        return podImage;
    }

    public void setPodImage(String podImage) {
        this.podImage = podImage;
    }

    public String getBdReason() {
        return bdReason;
    }

    public void setBdReason(String bdReason) {
        this.bdReason = bdReason;
    }

    public String getSapMobileNo() {
        return sapMobileNo;
    }

    public void setSapMobileNo(String sapMobileNo) {
        this.sapMobileNo = sapMobileNo;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * Home coordinates use double, unlike the String account coordinates in latitude and
     * longitude.
     */
    public double getHomeAddr_latitude() {
        return homeAddr_latitude;
    }

    public void setHomeAddr_latitude(double homeAddr_latitude) {
        this.homeAddr_latitude = homeAddr_latitude;
    }

    public double getHomeAddr_longitude() {
        return homeAddr_longitude;
    }

    public void setHomeAddr_longitude(double homeAddr_longitude) {
        this.homeAddr_longitude = homeAddr_longitude;
    }

    public String getBdBoyLatitude() {
        return bdBoyLatitude;
    }

    public void setBdBoyLatitude(String bdBoyLatitude) {
        this.bdBoyLatitude = bdBoyLatitude;
    }

    public String getBdBoyLongitude() {
        return bdBoyLongitude;
    }

    public void setBdBoyLongitude(String bdBoyLongitude) {
        this.bdBoyLongitude = bdBoyLongitude;
    }

    public String getBdBoyAccuracy() {
        return bdBoyAccuracy;
    }

    public void setBdBoyAccuracy(String bdBoyAccuracy) {
        this.bdBoyAccuracy = bdBoyAccuracy;
    }

    /**
     * savedBillMonth is separate from billMonth, and neither constructor sets it, so it comes only
     * from this setter.
     */
    public String getSavedBillMonth() {
        return savedBillMonth;
    }

    public void setSavedBillMonth(String savedBillMonth) {
        this.savedBillMonth = savedBillMonth;
    }

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCoidtype() {
        return coidtype;
    }

    public void setCoidtype(String coidtype) {
        this.coidtype = coidtype;
    }


    public String getConsumer_MobileNo() {
        return consumer_MobileNo;
    }

    public void setConsumer_MobileNo(String consumer_MobileNo) {
        this.consumer_MobileNo = consumer_MobileNo;
    }

    public String getMobilereason() {
        return mobilereason;
    }

    public void setMobilereason(String mobilereason) {
        this.mobilereason = mobilereason;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code rather than any
     * field values; logging an instance shows no record data.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * postingdate is set only by the 15-argument constructor or this setter.
     */
    public String getPostingdate() {
        return postingdate;
    }

    public void setPostingdate(String postingdate) {
        this.postingdate = postingdate;
    }
}
