/*
 * Carries five text values for one record: agencyName, warnName, wardID, address and pvt_address.
 * The constructor sets them all at once, and the getters and setters read or replace them later.
 * No method checks, copies or combines them, so each value comes back exactly as stored, null
 * included.
 */
package com.peltavel.easegis.row.model;

public class DetailsModel {
    /**
     * The fields are public, so callers can also assign them directly. The setters do nothing
     * beyond assignment, so both routes have the same effect.
     */
    public String agencyName;
    public String warnName;
    public String wardID;
    public String address;
    public String pvt_address;

    public DetailsModel(String agencyName, String warnName, String wardID, String address, String pvt_address) {
        this.agencyName = agencyName;
        this.warnName = warnName;
        this.wardID = wardID;
        this.address = address;
        this.pvt_address = pvt_address;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getWarnName() {
        return warnName;
    }

    public void setWarnName(String warnName) {
        this.warnName = warnName;
    }

    public String getWardID() {
        return wardID;
    }

    public void setWardID(String wardID) {
        this.wardID = wardID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPvt_address() {
        return pvt_address;
    }

    public void setPvt_address(String pvt_address) {
        this.pvt_address = pvt_address;
    }

    /**
     * Falls back to Object's form, the class name plus a hash code, so no field value appears in
     * string output.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
