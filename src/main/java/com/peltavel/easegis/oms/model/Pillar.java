/*
 * Holds one pillar record as plain String fields, with a getter and setter for each, and can be
 * passed through Java serialization. Each of the four constructors fills a different subset of
 * fields and leaves the rest null. getSubtype reads pillar_type back as an int, and toString
 * returns pillar_no, so the object prints as its number.
 */
package com.peltavel.easegis.oms.model;

import java.io.Serializable;

public class Pillar implements Serializable {
    private String pillar_no;
    private String pillar_type;
    private String total_circuits;
    private String current_ss;
    private String co_id_obj_id;
    private String object_id;
    private String used_circuits;

    /**
     * Sets every field except current_ss, which stays null. The argument order puts the two id
     * fields before pillar_no.
     */
    public Pillar(String co_id_obj_id, String object_id, String pillar_no, String pillar_type, String total_circuits, String used_circuits) {
        this.co_id_obj_id = co_id_obj_id;
        this.object_id = object_id;
        this.pillar_no = pillar_no;
        this.pillar_type = pillar_type;
        this.total_circuits = total_circuits;
        this.used_circuits = used_circuits;
    }

    /**
     * Leaves co_id_obj_id, object_id and used_circuits null.
     */
    public Pillar(String pillar_no, String current_ss, String pillar_type, String total_circuits) {
        this.pillar_no = pillar_no;
        this.current_ss = current_ss;
        this.pillar_type = pillar_type;
        this.total_circuits = total_circuits;
    }

    public Pillar(String pillar_no, String pillar_type, String total_circuits) {
        this.pillar_no = pillar_no;
        this.pillar_type = pillar_type;
        this.total_circuits = total_circuits;
    }

    /**
     * Only pillar_no is set, and every other field stays null.
     */
    public Pillar(String pillar_no) {
        this.pillar_no = pillar_no;
    }

    public String getCo_id_obj_id() {
        return co_id_obj_id;
    }

    public void setCo_id_obj_id(String co_id_obj_id) {
        this.co_id_obj_id = co_id_obj_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getPillar_no() {
        return pillar_no;
    }

    public void setPillar_no(String pillar_no) {
        this.pillar_no = pillar_no;
    }

    public String getPillar_type() {
        return pillar_type;
    }

    public void setPillar_type(String pillar_type) {
        this.pillar_type = pillar_type;
    }

    public String getTotal_circuits() {
        return total_circuits;
    }

    public void setTotal_circuits(String total_circuits) {
        this.total_circuits = total_circuits;
    }

    public String getUsed_circuits() {
        return used_circuits;
    }

    public void setUsed_circuits(String used_circuits) {
        this.used_circuits = used_circuits;
    }

    public String getCurrent_ss() {
        return current_ss;
    }

    public void setCurrent_ss(String current_ss) {
        this.current_ss = current_ss;
    }

    /**
     * Parses pillar_type with Integer.parseInt, so a type of "3" gives 3. A null, empty or
     * non-numeric type throws NumberFormatException instead of returning a default.
     */
    public int getSubtype() { return Integer.parseInt(pillar_type); }
    /**
     * Writes the same pillar_type field as setPillar_type, and takes a String even though
     * getSubtype returns an int.
     */
    public void setSubtype(String pillar_type) { this.pillar_type = pillar_type; }

    @Override
    public String toString() {
        return pillar_no;
    }
}
