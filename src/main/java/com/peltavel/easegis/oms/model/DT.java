/*
 * Holds one record of seven strings, all supplied together through the only constructor and then
 * read or replaced field by field. There is no no-argument constructor, so every instance starts
 * with whatever values the caller passed, null included.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class DT implements Serializable {

    /**
     * co_id_obj_id and object_id are separate fields; nothing here derives one from the other or
     * keeps them in step when either setter is used.
     */
    private String co_id_obj_id;
    private String object_id;
    private String switch_id;
    private String substation;
    /**
     * kva_rating and percent_loading are stored as strings rather than numbers, so any comparison
     * or arithmetic on them needs parsing by the caller, and a non-numeric value is accepted
     * unchanged.
     */
    private String kva_rating;
    private String make;
    private String percent_loading;

    /**
     * Parameters follow the field declaration order exactly, and each value is stored as given.
     */
    public DT(String co_id_obj_id, String object_id, String switch_id, String substation, String kva_rating, String make, String percent_loading) {
        this.co_id_obj_id = co_id_obj_id;
        this.object_id = object_id;
        this.switch_id = switch_id;
        this.substation = substation;
        this.kva_rating = kva_rating;
        this.make = make;
        this.percent_loading = percent_loading;
    }

    public String getCo_id_obj_id() {
        return co_id_obj_id;
    }

    public void setCo_id_obj_id(String co_id_obj_id) {
        this.co_id_obj_id = co_id_obj_id;
    }

    public String getKva_rating() {
        return kva_rating;
    }

    public void setKva_rating(String kva_rating) {
        this.kva_rating = kva_rating;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getPercent_loading() {
        return percent_loading;
    }

    public void setPercent_loading(String percent_loading) {
        this.percent_loading = percent_loading;
    }

    public String getSubstation() {
        return substation;
    }

    public void setSubstation(String substation) {
        this.substation = substation;
    }

    public String getSwitch_id() {
        return switch_id;
    }

    public void setSwitch_id(String switch_id) {
        this.switch_id = switch_id;
    }


}
