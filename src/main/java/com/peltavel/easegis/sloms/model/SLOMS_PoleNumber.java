/*
 * Serializable wrapper around a single pole number string, set by the constructor and replaceable
 * through its setter.
 */
package com.peltavel.easegis.sloms.model;

import java.io.Serializable;

public class SLOMS_PoleNumber implements Serializable{

    /**
     * Held as text, so leading zeros or letters in a pole number are kept unchanged.
     */
    private String polenumber;

    public SLOMS_PoleNumber(String polenumber){
        this.polenumber=polenumber;
    }

    public String getPolenumber() {
        return polenumber;
    }

    public void setPolenumber(String polenumber) {
        this.polenumber = polenumber;
    }


}
