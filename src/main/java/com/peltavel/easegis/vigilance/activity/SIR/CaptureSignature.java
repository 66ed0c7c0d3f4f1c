/*
 * Hosts a signature pad for one SIR and saves the drawing into that SIR's row. The key_intent_src
 * extra decides whose signature it is: 0 means the AO and any other value means the consumer, and
 * it sets both the title and the column written. On save the bitmap is compressed to PNG,
 * Base64-encoded and stored through SIRGenDbHelper. A write that succeeds returns
 * RESULT_CODE_CHECK_COMPLETION so the caller can check completion again. Cancel finishes without
 * setting a result.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.os.Bundle;
import android.util.Base64;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.utils.CaptureSignature.SignaturePad;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;

import java.io.ByteArrayOutputStream;

/**
 * Takes the AO's (key_intent_src 0) or the consumer's (1) signature on the screen and stores it,
 * Base64 PNG, in the SIR row of the CA number; the SIR screen then tints its signature button.
 */
public class CaptureSignature extends BaseAppCompatActivity {

    private SignaturePad signaturePad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        final int source = getIntent().getIntExtra("key_intent_src", 0);
        final String leadOrderNo = getIntent().getStringExtra("key_lead_order_no");
        final String sirOrderNo = getIntent().getStringExtra("key_sir_order_no");
        final String caNumber = getIntent().getStringExtra("key_ca_no");
        setTitle(source == 0 ? "AO Signature" : "Consumer Signature");

        signaturePad = new SignaturePad(this);
        ((FrameLayout) findViewById(R.id.fl_signature_pad)).addView(signaturePad);
        findViewById(R.id.btn_sign_clear).setOnClickListener(v -> signaturePad.clear());
        findViewById(R.id.btn_sign_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_sign_save).setOnClickListener(v -> {
            // An empty pad is refused, so an untouched pad can never fill the signature column
            // that checkCompletionSignature treats as done.
            if (!signaturePad.hasDrawing()) {
                Toast.makeText(this, "Please sign before saving.", Toast.LENGTH_SHORT).show();
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            signaturePad.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            String sign = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            // updateSignature returns -1 when no row has this CA number, so the error toast also
            // covers a SIR whose row was never created.
            if (new SIRGenDbHelper(this).updateSignature(leadOrderNo, sirOrderNo, caNumber, source, sign) != -1) {
                setResult(SIR_GENERATION.RESULT_CODE_CHECK_COMPLETION);
                finish();
            } else {
                Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
