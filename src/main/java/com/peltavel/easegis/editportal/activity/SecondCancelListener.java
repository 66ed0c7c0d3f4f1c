/*
 * Listens for a dialog being cancelled. Its onCancel body is empty, so cancelling leaves the
 * activity untouched.
 */
package com.peltavel.easegis.editportal.activity;

import android.content.DialogInterface;

class SecondCancelListener implements DialogInterface.OnCancelListener {
    private final EditPortalActivity activity;

    SecondCancelListener(EditPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
