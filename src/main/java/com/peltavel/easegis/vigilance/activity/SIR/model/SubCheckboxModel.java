/*
 * Holds one sub-checkbox's name and its checked state. The state is a boxed Boolean, so it reads
 * null until setChecked is called, and unboxing it before then throws a NullPointerException.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

public class SubCheckboxModel {

    private String subcheckboxName;
    private Boolean isChecked;

    public String getSubcheckboxName() {
        return subcheckboxName;
    }

    public void setSubcheckbocName(String subcheckboxName) {
        this.subcheckboxName = subcheckboxName;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }
}
