/*
 * Closes the activity's dialog when run, checking isShowing first so an already closed dialog is
 * left alone.
 */
package com.peltavel.easegis.row_egis.activity;

class DismissDialogRunnable implements Runnable {
    final DrawFaultActivity drawFaultActivity;

    DismissDialogRunnable(final DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity = drawFaultActivity;
    }

    @Override
    public void run() {
        if (drawFaultActivity.dialog.isShowing()) {
            drawFaultActivity.dialog.dismiss();
        }


    }

}
