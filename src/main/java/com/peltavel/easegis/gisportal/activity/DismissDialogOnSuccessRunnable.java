/*
 * Closes activity.dialog only while it is showing, so a run after the dialog is already closed
 * does nothing.
 */
package com.peltavel.easegis.gisportal.activity;

class  DismissDialogOnSuccessRunnable implements Runnable{
    final GisPortalActivity activity;
    DismissDialogOnSuccessRunnable(GisPortalActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
