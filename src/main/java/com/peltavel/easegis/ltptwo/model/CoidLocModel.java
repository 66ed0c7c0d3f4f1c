/*
 * Holds a coid with its latitude, longitude and meter count, all as strings. They are set once in
 * the constructor and only read afterward, and the class is Serializable so instances can pass
 * through Java serialization.
 */
package com.peltavel.easegis.ltptwo.model;

import java.io.Serializable;

public class CoidLocModel implements Serializable {
    private String coid, coidLat, coidLng,meterCount;

    /**
     * meterCount comes first here, although it is last among the declared fields.
     */
    public CoidLocModel(String meterCount,String coid, String coidLat, String coidLng) {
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
