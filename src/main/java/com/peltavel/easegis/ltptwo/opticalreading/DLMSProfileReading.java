package com.peltavel.easegis.ltptwo.opticalreading;

import android.app.Activity;
import android.content.Intent;

import com.peltavel.easegis.inc_recovery_wap.opticalreading.DlmsLastSixReading;
import com.peltavel.easegis.meterreading.utils.Utils;

/**
 * The LTP2 profile reading: the last six readings of DlmsLastSixReading (started the same way, with the
 * port handed over through show(port)), and with "GetJson" the billing profile's JSON kept in a file of
 * the logs folder, whose name comes back as "jsonFileName".
 */
public class DLMSProfileReading extends DlmsLastSixReading {

    private String jsonFileName;

    @Override
    public void onReceivedBillingData(String s) {
        super.onReceivedBillingData(s);
        if (getIntent().getBooleanExtra("GetJson", false)) {
            String name = Utils.writeFiles(this, s, "DLMS_" + getIntent().getStringExtra(EXTRA_MTR_NO) + "_");
            jsonFileName = "error".equals(name) ? null : name;
        }
    }

    /** The reading's result, set just before this finish (setResult is final), also names the JSON file. */
    @Override
    public void finish() {
        try {
            java.lang.reflect.Field result = Activity.class.getDeclaredField("mResultData");
            result.setAccessible(true);
            Intent data = (Intent) result.get(this);
            if (data != null && jsonFileName != null) {
                data.putExtra("jsonFileName", jsonFileName);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
