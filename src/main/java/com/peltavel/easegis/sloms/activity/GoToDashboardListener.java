/*
 * Dialog button handler that starts DashBoardActivity from the held sloms_language_selection
 * activity and then finishes that activity, so Back from the dashboard does not return to it.
 */
package com.peltavel.easegis.sloms.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltavel.easegis.dashboard.activity.DashBoardActivity;

class GoToDashboardListener implements DialogInterface.OnClickListener {

    final sloms_language_selection activity;

    GoToDashboardListener(final sloms_language_selection activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i2 = new Intent(activity, DashBoardActivity.class);
        activity.startActivity(i2);
        activity.finish();
    }
}
