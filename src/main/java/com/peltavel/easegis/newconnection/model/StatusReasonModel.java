package com.peltavel.easegis.newconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A row of NEW_CONN_REASON_DETAILS: a reason that may be given for an order status. */
public class StatusReasonModel {
    @Expose
    @SerializedName("SRNO")
    private String srno;

    @Expose
    @SerializedName("FK_SRNO_NEW_CON_STATUS_MASTER")
    private String status_no;

    @Expose
    @SerializedName("DESCRIPTION")
    private String description;

    public String getSrno() {
        return srno;
    }

    public String getStatus_no() {
        return status_no;
    }

    public String getDescription() {
        return description;
    }
}
