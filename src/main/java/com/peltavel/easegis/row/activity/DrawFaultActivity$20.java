/*
 * Closes the activity's dialog when it is showing; when it is not, running this has no effect.
 */
package com.peltavel.easegis.row.activity;

class DrawFaultActivity$20 implements Runnable {
    final DrawFaultActivity activity;

    DrawFaultActivity$20(final DrawFaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
