/*
 * A click handler that copies the current model's meter number into the activity's CURRENT_METER
 * and then calls the activity's removal-meter handler.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.view.View;

class RemovalMeterClickListener implements View.OnClickListener {

    final RecoveryDetailsActivity recoveryDetailsActivity;

    RemovalMeterClickListener(RecoveryDetailsActivity recoveryDetailsActivity) {
        this.recoveryDetailsActivity = recoveryDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        // This is set before the call so that onRemovalMeterClick reads this model's meter number.
        recoveryDetailsActivity.CURRENT_METER = recoveryDetailsActivity.model.getMETER_NO();
        recoveryDetailsActivity.onRemovalMeterClick();
    }
}
