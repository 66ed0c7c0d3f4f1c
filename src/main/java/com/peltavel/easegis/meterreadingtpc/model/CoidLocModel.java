/*
 * Holds one location entry: a meter count, an identifier, and its latitude and longitude as
 * strings, all fixed at construction. Both distance tasks choose entries from lists of these and
 * report their index.
 */
package com.peltavel.easegis.meterreadingtpc.model;

import java.io.Serializable;

public class CoidLocModel implements Serializable {

    private String meterCount;
    private String coid;
    private String coidLat;
    private String coidLng;

    public CoidLocModel(String meterCount, String coid, String coidLat, String coidLng) {
        this.meterCount = meterCount;
        this.coid = coid;
        this.coidLat = coidLat;
        this.coidLng = coidLng;
    }

    public String getCoid() {
        return coid;
    }

    public String getCoidLat() {
        return coidLat;
    }

    public String getCoidLng() {
        return coidLng;
    }

    public String getMeterCount() {
        return meterCount;
    }

}
