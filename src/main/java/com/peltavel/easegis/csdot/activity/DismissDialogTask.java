/*
 * Runnable that closes the held CsdotActivity's dialog when it is showing, and does nothing when
 * the dialog is already hidden.
 */
package com.peltavel.easegis.csdot.activity;

class DismissDialogTask implements Runnable {
    final CsdotActivity activity;

    DismissDialogTask(CsdotActivity csdotActivity) {
        activity = csdotActivity;
    }

    public void run() {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
