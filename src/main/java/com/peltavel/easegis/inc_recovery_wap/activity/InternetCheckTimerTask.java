/*
 * Runs on a Timer thread and checks connectivity through ConnectionDetector on each tick. When
 * online, it posts two jobs to the activity's UI thread: a new ReorganiseOrderTable from the
 * activity, and a GetAssignedMetersSeals built from the activity's context and dbhelperINCR with a
 * callback that does nothing. When offline, the tick does nothing.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.os.AsyncTask;

import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery_wap.network.GetAssignedMetersSeals;

import java.util.TimerTask;

//When online, reorganises the order table and fetches the Meter/Seals assigned to the device.

class InternetCheckTimerTask extends TimerTask {
    /**
     * Supplies the context, database helper and UI thread for each run.
     */
    final IncRecActivity activity;

    //_______________Constructor_______________
    InternetCheckTimerTask(final IncRecActivity p_activity) {
        activity = p_activity;
    }

    /**
     * TimerTask.run executes off the main thread. The tasks are started through runOnUiThread
     * because AsyncTask must be executed from the main thread.
     */
    @Override
    public void run() {
        //___Class Objects___
        ConnectionDetector localConnectionDetector = new ConnectionDetector(activity);

        if (localConnectionDetector.isConnectingToInternet()) {
            // ReorganiseOrderTable is an inner class of IncRecActivity, so it is created through
            // the activity instance with an empty argument array.
            activity.runOnUiThread(() -> activity.new ReorganiseOrderTable().execute(new String[0]));
            activity.runOnUiThread(() -> {
                GetAssignedMetersSeals localGetAssignedMetersSeals = new GetAssignedMetersSeals(
                        activity.context,
                        activity.dbhelperINCR,
                        new GetAssignedMetersSeals.AsyncResponse() {
                            @Override
                            public void processFinish(String output) {

                            }

                            @Override
                            public void processStarted() {

                            }
                        });
                // Runs on the shared thread pool instead of the serial executor that plain
                // AsyncTask.execute uses, so it does not wait behind other serial tasks.
                localGetAssignedMetersSeals.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            });
        }
    }
}
