/*
 * Closes the activity's dialog when run, but checks isShowing first so a dialog that is not on
 * screen is left untouched.
 */
package com.peltavel.easegis.row_egis.activity;

class DialogDismisser implements Runnable {
    DrawFaultActivity drawFaultActivity;
    DialogDismisser(DrawFaultActivity drawFaultActivity) {
        this.drawFaultActivity=drawFaultActivity;
    }
    @Override
    public void run()
    {
        if (drawFaultActivity.dialog.isShowing()) {
            drawFaultActivity.dialog.dismiss();
        }

    }
}
