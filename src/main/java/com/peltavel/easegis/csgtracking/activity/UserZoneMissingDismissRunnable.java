/*
 * Runnable that dismisses the dialog of the activity held by the owning getUserZoneAsync task,
 * skipping the call when that dialog is no longer showing.
 */
package com.peltavel.easegis.csgtracking.activity;

class UserZoneMissingDismissRunnable implements Runnable {
    final CSGActivity.getUserZoneAsync outer;

    UserZoneMissingDismissRunnable(CSGActivity.getUserZoneAsync outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.dialog.isShowing()) {
            outer.activity.dialog.dismiss();
        }
    }
}
