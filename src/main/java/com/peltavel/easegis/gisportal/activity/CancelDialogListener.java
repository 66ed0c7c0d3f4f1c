/*
 * Cancel listener for a dialog, bound to the GisPortalActivity passed in; cancelling the dialog
 * runs onCancel, which changes no state.
 */
package com.peltavel.easegis.gisportal.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final GisPortalActivity activity;
    CancelDialogListener(GisPortalActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
