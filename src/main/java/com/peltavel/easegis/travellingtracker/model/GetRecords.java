/*
 * Holds one row of the name list as parsed by Gson: a payroll number, a name and a pending count,
 * each kept as a string under the JSON key in its annotation. GETNameAdapter shows the name with
 * the count in parentheses.
 */
package com.peltavel.easegis.travellingtracker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRecords {

    @SerializedName("GET_PAYROLL_NO")
    @Expose
    private String payroll_no;

    @SerializedName("NAME")
    @Expose
    private String Name;

    /**
     * Kept as text and only joined into the display string, never parsed as a number.
     */
    @SerializedName("PENDING_COUNT")
    @Expose
    private String Pending_Count;

    public String getPayroll_no() {
        return payroll_no;
    }

    public void setPayroll_no(String payroll_no) {
        this.payroll_no = payroll_no;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPending_Count() {
        return Pending_Count;
    }

    public void setPending_Count(String pending_Count) {
        Pending_Count = pending_Count;
    }
}
