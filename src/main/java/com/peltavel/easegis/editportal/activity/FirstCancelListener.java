/*
 * Listens for a dialog being cancelled. Its onCancel body is empty, so cancelling changes no
 * activity state.
 */
package com.peltavel.easegis.editportal.activity;

import android.content.DialogInterface;

class FirstCancelListener implements DialogInterface.OnCancelListener {
    private final EditPortalActivity activity;

    FirstCancelListener(EditPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
