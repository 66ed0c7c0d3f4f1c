/*
 * Shows a code string, given when the dialog is constructed, in the access_code_dialog layout,
 * with a close button that dismisses the dialog.
 */
package com.peltavel.easegis.dashboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltavel.easegis.R;

public class AccessCodeDialog extends Dialog {

    TextView AccessCodeTV;
    Button closeBtn;
    String Code;
    public AccessCodeDialog(Context context, String Code) {
        super(context);
        this.Code=Code;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls; otherwise they return null and
        // setText throws.
        setContentView(R.layout.access_code_dialog);
        AccessCodeTV=(TextView) findViewById(R.id.accessCode);
        closeBtn=(Button)findViewById(R.id.btn_close);
        AccessCodeTV.setText(Code);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
