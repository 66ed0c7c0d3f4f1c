/*
 * A ProgressDialog that changes BACK handling using the m_bDoubleBackToExitPressedOnce flag held
 * on its IncRecActivity.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ExitConfirmProgressDialog extends ProgressDialog {

    /**
     * Gives access to the shared flag, a context for the toast, and the activity that launches
     * IncRecoveryMain.
     */
    final IncRecActivity activity;

    //_______________Constructor_______________
    ExitConfirmProgressDialog(final IncRecActivity p_activity, Context context) {
        super(context);
        activity = p_activity;
    }

    //First BACK only warns; a second BACK closes the dialog and opens IncRecoveryMain
    @Override
    public void onBackPressed() {
        // The flag lives on the activity, not the dialog, so its state is shared with that
        // activity. This class only ever sets it to true.
        if (activity.m_bDoubleBackToExitPressedOnce) {
            super.onBackPressed();
            Intent localIntent = new Intent(activity, IncRecoveryMain.class);
            // Started for a result with request code 8, so the outcome comes back to this
            // IncRecActivity's onActivityResult.
            activity.startActivityForResult(localIntent, 8);
        } else {
            activity.m_bDoubleBackToExitPressedOnce = true;
            Toast.makeText(activity.getApplicationContext(), "Please click BACK again to cancel form filling", Toast.LENGTH_SHORT).show();
        }
    }
}
