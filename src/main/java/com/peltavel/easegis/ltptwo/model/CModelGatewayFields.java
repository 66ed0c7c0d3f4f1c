/*
 * Carries the fields of one gateway job as strings: order number, address, zone, location, job
 * status, gateway number, cancellation reason, communication status, installation photo and site
 * address. Every field is public and also has a getter and setter that only read or assign it, so
 * direct field access and the accessors have the same effect.
 */
package com.peltavel.easegis.ltptwo.model;

public class CModelGatewayFields {

    /**
     * Because these fields are public, other code may write them directly. No setter adds logic,
     * so nothing is bypassed by doing so.
     */
    public String strAddress;
    public String strZone;
    public String strLocation;
    public String strJobStatus;
    public String strGatewayNo;
    public String strCancellationReason;
    public String strCommunicationStatus;
    public String strInstallationPhoto;
    public String strSiteAddress;

    /**
     * Arguments bind in the order listed, starting with the order number, which is declared lower
     * in the class. All ten strings are stored without checks, so a null argument stays null.
     */
    public CModelGatewayFields(
            String strOrderNo,
            String strAddress,
            String strZone,
            String strLocation,
            String strJobStatus,
            String strGatewayNo,
            String strCancellationReason,
            String strCommunicationStatus,
            String strInstallationPhoto,
            String strSiteAddress) {
        this.strOrderNo = strOrderNo;
        this.strAddress = strAddress;
        this.strZone = strZone;
        this.strLocation = strLocation;
        this.strJobStatus = strJobStatus;
        this.strGatewayNo = strGatewayNo;
        this.strCancellationReason = strCancellationReason;
        this.strCommunicationStatus = strCommunicationStatus;
        this.strInstallationPhoto = strInstallationPhoto;
        this.strSiteAddress = strSiteAddress;
    }

    public String getStrJobStatus() {
        return strJobStatus;
    }

    public void setStrJobStatus(String strJobStatus) {
        this.strJobStatus = strJobStatus;
    }

    public String getStrGatewayNo() {
        return strGatewayNo;
    }

    public void setStrGatewayNo(String strGatewayNo) {
        this.strGatewayNo = strGatewayNo;
    }

    public String getStrCancellationReason() {
        return strCancellationReason;
    }

    public void setStrCancellationReason(String strCancellationReason) {
        this.strCancellationReason = strCancellationReason;
    }

    public String getStrCommunicationStatus() {
        return strCommunicationStatus;
    }

    public void setStrCommunicationStatus(String strCommunicationStatus) {
        this.strCommunicationStatus = strCommunicationStatus;
    }

    public String getStrInstallationPhoto() {
        return strInstallationPhoto;
    }

    public void setStrInstallationPhoto(String strInstallationPhoto) {
        this.strInstallationPhoto = strInstallationPhoto;
    }

    public String getStrSiteAddress() {
        return strSiteAddress;
    }

    public void setStrSiteAddress(String strSiteAddress) {
        this.strSiteAddress = strSiteAddress;
    }

    /**
     * This field is declared after the constructor yet is set by it, since field position inside a
     * class does not limit assignment in a constructor.
     */
    public String strOrderNo;

    public String getStrOrderNo() {
        return strOrderNo;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public String getStrZone() {
        return strZone;
    }

    public String getStrLocation() {
        return strLocation;
    }

    public void setStrOrderNo(String strOrderNo) {
        this.strOrderNo = strOrderNo;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public void setStrZone(String strZone) {
        this.strZone = strZone;
    }

    public void setStrLocation(String strLocation) {
        this.strLocation = strLocation;
    }
}
