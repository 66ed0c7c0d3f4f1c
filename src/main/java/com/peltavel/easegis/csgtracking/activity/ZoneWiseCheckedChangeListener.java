/*
 * Bridges a compound button's check-state callback to the activity. It keeps the activity, the
 * radio groups, the layout and the two check boxes captured at construction. On every change it
 * hands all of them, plus the button and its new state, to the activity's
 * _lambda$init$6$ZoneWiseActivity method. It holds no state of its own beyond those references.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

public final class ZoneWiseCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ZoneWiseActivity activity;

    public final RadioGroup group;

    public final LinearLayout layout;

    public final CheckBox checkBox;

    public final CheckBox otherCheckBox;

    public final RadioGroup group1;

    public final RadioGroup group2;

    public ZoneWiseCheckedChangeListener(ZoneWiseActivity activity, RadioGroup group, LinearLayout layout, CheckBox checkBox, CheckBox otherCheckBox, RadioGroup group1, RadioGroup group2) {
        this.activity = activity;
        this.group = group;
        this.layout = layout;
        this.checkBox = checkBox;
        this.otherCheckBox = otherCheckBox;
        this.group1 = group1;
        this.group2 = group2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The argument order must match _lambda$init$6$ZoneWiseActivity's parameter list, because
        // several arguments share the types RadioGroup and CheckBox.
        this.activity._lambda$init$6$ZoneWiseActivity(this.group, this.layout, this.checkBox, this.otherCheckBox, this.group1, this.group2, button, isChecked);
    }
}
