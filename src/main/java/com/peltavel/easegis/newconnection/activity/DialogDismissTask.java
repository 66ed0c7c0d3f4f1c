/*
 * Runnable that closes the activity's dialog, but only while it is still showing.
 */
package com.peltavel.easegis.newconnection.activity;

class DialogDismissTask implements Runnable {
    final DrawRouteActivity activity;

    DialogDismissTask(final DrawRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dialog.isShowing())
            activity.dialog.dismiss();
    }
}
