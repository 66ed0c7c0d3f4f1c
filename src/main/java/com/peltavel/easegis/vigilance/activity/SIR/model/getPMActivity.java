/*
 * Represents a selectable activity whose id and description Gson maps from the JSON keys ID and
 * DESCRIPTION. It also has a selected flag, which has no SerializedName, starts false and changes
 * only through setSelected. toString returns the description, so that text is what appears
 * wherever the object is shown as a string.
 */
package com.peltavel.easegis.vigilance.activity.SIR.model;

import com.google.gson.annotations.SerializedName;

public class getPMActivity {

    @SerializedName("ID")
    private String id;
    @SerializedName("DESCRIPTION")
    private String description;
    private boolean selected;
    public getPMActivity(String ID, String description) {
        this.id = ID;
        this.description = description;
    }

    public getPMActivity() {
    }

    public String getID() {
        return id;
    }

    public void setID(String ID) {
        this.id = ID;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    @Override
    public String toString() {
        return description;
    }
}
