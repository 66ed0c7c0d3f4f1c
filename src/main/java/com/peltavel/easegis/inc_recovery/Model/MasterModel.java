/*
 * Holds an id and display text, plus optional order and activity types, as one master-list entry.
 * toString shows either the text alone or the id followed by the text. Only the first constructor
 * sets withCode, so an entry built any other way shows the text alone unless setWithCode is
 * called.
 */
package com.peltavel.easegis.inc_recovery.Model;

import java.io.Serializable;

public class MasterModel implements Serializable {
    private String id;
    private String data;
    private String activity_type;
    private String order_type;
    private boolean withCode;

    public MasterModel(String id, String data, boolean withCode) {
        //Initialise the attributes
        this.id = id;
        this.data = data;
        this.withCode = withCode;
    }

    /**
     * Leaves order_type null and withCode false.
     */
    public MasterModel(String id, String data, String activity_type) {
        this.id = id;
        this.data = data;
        this.activity_type = activity_type;
    }

    /**
     * withCode stays false, so toString returns data alone.
     */
    public MasterModel(String id, String data, String order_type, String activity_type) {
        //Initialise the attributes
        this.id = id;
        this.data = data;
        this.order_type = order_type;
        this.activity_type = activity_type;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOrder_type() {
        return this.order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getActivity_type() {
        return this.activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public boolean isWithCode() {
        return this.withCode;
    }

    public void setWithCode(boolean withCode) {
        this.withCode = withCode;
    }

    @Override
    public String toString() {
        // For example, id "07" with data "Main" gives "07 Main" when withCode is true and "Main"
        // when it is false. A null data is shown as the text "null", or after the id and a space
        // when withCode is true.
        String toShow;
        if (this.withCode)
            toShow = this.id + " " + this.data;
        else
            toShow = this.data;
        return toShow;
    }
}
