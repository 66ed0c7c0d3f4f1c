/*
 * Dialog button handler that opens the system date and time settings screen from the held
 * sloms_language_selection activity. Unlike the dashboard listener, it leaves that activity
 * running.
 */
package com.peltavel.easegis.sloms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenDateSettingsListener implements DialogInterface.OnClickListener {

    final sloms_language_selection activity;

    OpenDateSettingsListener(final sloms_language_selection activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
