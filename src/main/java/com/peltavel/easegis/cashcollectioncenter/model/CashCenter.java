/*
 * Plain record of one bill payment centre. The layer's attribute values are filled in through the
 * setters, and the Graphic ties the record to its symbol on the map. No setter checks its value.
 */
package com.peltavel.easegis.cashcollectioncenter.model;

import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * One bill payment centre read from the cash collection centre layer, with the graphic drawn for it.
 */
public class CashCenter {
    private String name;
    private String address;
    private String contact;
    private String pincode;
    private String ss_name;
    private String subtype;
    private String zone_name;
    /**
     * The Graphic drawn on the map for this centre. getGraphic returns that same object, so a
     * caller can go from a record to its symbol.
     */
    private Graphic graphic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setSs_name(String ss_name) {
        this.ss_name = ss_name;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public Graphic getGraphic() {
        return graphic;
    }

    public void setGraphic(Graphic graphic) {
        this.graphic = graphic;
    }
}
