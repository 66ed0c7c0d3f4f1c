package com.peltavel.easegis.newconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A row of NEW_CONN_USER_MASTER: who may use New Connection, and in which role (JE or HEAD). */
public class UserModel {
    @Expose
    @SerializedName("SRNO")
    private String srno;

    @Expose
    @SerializedName("NAME")
    private String name;

    @Expose
    @SerializedName("PAYROLL_NO")
    private String payroll;

    @Expose
    @SerializedName("ROLE")
    private String role;

    public String getSrno() {
        return srno;
    }

    public String getName() {
        return name;
    }

    public String getPayroll() {
        return payroll;
    }

    public String getRole() {
        return role;
    }
}
