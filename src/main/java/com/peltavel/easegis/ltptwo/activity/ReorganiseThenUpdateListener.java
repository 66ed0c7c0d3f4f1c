/*
 * Completion callback for ReorganiseOrderTableTask that carries on the same order chain as
 * PeriodicSyncTask. It updates orders, then fetches all orders for the payroll number, then
 * refreshes fragments and distance, stops the refresh spinner and sends the pending file. Unlike
 * the periodic version, it checks no connection, and the upload call has no try block.
 */
package com.peltavel.easegis.ltptwo.activity;

import com.peltavel.easegis.ltptwo.network.ReorganiseOrderTableTask;
import com.peltavel.easegis.ltptwo.network.UpdateOrdersAsyncTask;
import com.peltavel.easegis.ltptwo.network.getAllOrderRecordsTask;

class ReorganiseThenUpdateListener implements ReorganiseOrderTableTask.onComplete {

    final LtpTwoRecActivity activity;

    ReorganiseThenUpdateListener(LtpTwoRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Completed() {
        new UpdateOrdersAsyncTask(activity.context, activity.progressDialog, activity.Payroll_no, new UpdateOrdersAsyncTask.onComplete() {
            @Override
            public void Completed() {
                // Starts only after the update finishes, so the full order list it loads already
                // includes the updated orders.
                new getAllOrderRecordsTask(activity.context, activity.progressDialog, new getAllOrderRecordsTask.onComplete() {
                    @Override
                    public void Completed() {
                        activity.updateFragments();
                        activity.calculateDistance();
                        if (activity.srl.isRefreshing()) {
                            activity.srl.setRefreshing(false);
                        }

                        activity.new SendFileToServer().execute();
                    }
                }).execute(activity.Payroll_no);
            }
        }).execute();
    }
}
