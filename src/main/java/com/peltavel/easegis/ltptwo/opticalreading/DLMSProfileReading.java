package com.peltavel.easegis.ltptwo.opticalreading;

import com.peltavel.easegis.inc_recovery_wap.opticalreading.DlmsLastSixReading;
import com.peltavel.easegis.meterreading.utils.Utils;

/**
 * The LTP2 profile reading: the last six readings of DlmsLastSixReading (started the same way, with the
 * port handed over through show(port)), and with "GetJson" the billing profile's JSON kept in a file of
 * the logs folder, whose name comes back as "jsonFileName".
 */
public class DLMSProfileReading extends DlmsLastSixReading {

    @Override
    public void onReceivedBillingData(String s) {
        super.onReceivedBillingData(s);
        if (getIntent().getBooleanExtra("GetJson", false)) {
            String name = Utils.writeFiles(this, s, "DLMS_" + getIntent().getStringExtra(EXTRA_MTR_NO) + "_");
            jsonFileName = "error".equals(name) ? null : name;
        }
    }
}
