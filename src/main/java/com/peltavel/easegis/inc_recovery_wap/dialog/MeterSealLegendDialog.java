package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.peltavel.easegis.R;

/**
 * What the colours of the assigned meters and seals lists mean: red rejected, amber used, white
 * not used yet; orange single phase, green three phase. OK closes it.
 */
public class MeterSealLegendDialog extends Dialog {

    public MeterSealLegendDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meter_seal_legend_dialog);
        findViewById(R.id.btn_legend_ok).setOnClickListener(v -> dismiss());
    }
}
