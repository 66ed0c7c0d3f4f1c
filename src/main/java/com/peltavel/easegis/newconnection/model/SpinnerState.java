package com.peltavel.easegis.newconnection.model;

/** An entry of a check-box spinner: its text and whether it is ticked. */
public class SpinnerState {
    private String desc;
    private boolean selected;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return desc;
    }
}
