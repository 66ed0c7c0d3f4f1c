/*
 * Shows a cancelable, indeterminate "Fetching Data" progress dialog on the task's activity and
 * stores it in progressDialog so other code can dismiss it. ProgressDialog.show must run on the UI
 * thread.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;

class FetchingDataRunnable implements Runnable {
    final ZoneWiseActivity.GETZoneWiseData dataTask;

    FetchingDataRunnable(final ZoneWiseActivity.GETZoneWiseData dataTask) {
        this.dataTask = dataTask;
    }

    @Override
    public void run() {
        dataTask.zoneWiseActivity.progressDialog = ProgressDialog.show(dataTask.zoneWiseActivity, "Fetching Data", "Please wait...", true);
        dataTask.zoneWiseActivity.progressDialog.setCancelable(true);
    }
}
