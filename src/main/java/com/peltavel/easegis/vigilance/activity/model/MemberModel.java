package com.peltavel.easegis.vigilance.activity.model;

import java.io.Serializable;

/**
 * One raid team member of the zone list and whether the user picked it. Serializable, since the
 * picked list travels back to the caller in an Intent extra.
 */
public class MemberModel implements Serializable {

    private String name;
    private boolean checked;

    public MemberModel(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
