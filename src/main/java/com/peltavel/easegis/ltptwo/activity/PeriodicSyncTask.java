/*
 * Timer task that, when a connection is detected, starts a chained order refresh on the UI thread.
 * It reorganises orders with the last known location, updates orders, then fetches all orders for
 * the payroll number. The last step refreshes the fragments and the distance, stops the
 * swipe-refresh spinner and sends the pending file. Each step starts inside the previous step's
 * completion callback, and fetching assigned meters and seals is posted as a separate task.
 */
package com.peltavel.easegis.ltptwo.activity;

import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.ltptwo.network.GetAssignedMetersSeals;
import com.peltavel.easegis.ltptwo.network.ReorganiseOrderTableTask;
import com.peltavel.easegis.ltptwo.network.UpdateOrdersAsyncTask;
import com.peltavel.easegis.ltptwo.network.getAllOrderRecordsTask;

import java.util.TimerTask;

class PeriodicSyncTask extends TimerTask {

    final LtpTwoRecActivity activity;

    PeriodicSyncTask(LtpTwoRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // run executes on the Timer's background thread, so the tasks are only created through
        // runOnUiThread below.
        ConnectionDetector cd = new ConnectionDetector(activity);
        if (cd.isConnectingToInternet()) {
            // Reorganise, then update, then reload all orders, then upload the pending file
            activity.runOnUiThread(() -> {
                // Latitude, longitude and accuracy are read when this runnable runs on the UI
                // thread and passed as strings, so mLastKnownLocation must be non-null by then.
                new ReorganiseOrderTableTask(activity.context, activity.progressDialog, activity.Payroll_no, String.valueOf(activity.mLastKnownLocation.getLatitude()), String.valueOf(activity.mLastKnownLocation.getLongitude()), String.valueOf(activity.mLastKnownLocation.getAccuracy()), () -> new UpdateOrdersAsyncTask(activity.context, activity.progressDialog, activity.Payroll_no, () -> new getAllOrderRecordsTask(activity.context, activity.progressDialog, () -> {

                    activity.updateFragments();
                    activity.calculateDistance();
                    if (activity.srl.isRefreshing()) {
                        activity.srl.setRefreshing(false);
                    }
                    try {
                        // Last step of the chain; a failure to start the upload is printed rather
                        // than thrown out of the callback.
                        activity.new SendFileToServer().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).execute(activity.Payroll_no)).execute()).execute();

            });
            // Posted independently, so it starts without waiting for the order chain; both
            // callbacks are empty, so its result is not handled here.
            activity.runOnUiThread(() -> {
                new GetAssignedMetersSeals(activity.context, activity.dbHelperLtp, new GetAssignedMetersSeals.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {

                    }

                    @Override
                    public void processStarted() {

                    }

                }).execute();
            });
        }
    }
}
