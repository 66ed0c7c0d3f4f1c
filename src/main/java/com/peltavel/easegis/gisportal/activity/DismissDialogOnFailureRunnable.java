/*
 * Runnable that closes the activity's dialog if it is showing; because of the isShowing check,
 * running it again does nothing.
 */
package com.peltavel.easegis.gisportal.activity;

class DismissDialogOnFailureRunnable implements Runnable {
    final GisPortalActivity activity;
    DismissDialogOnFailureRunnable(GisPortalActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
