package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;

import java.io.ByteArrayOutputStream;

/**
 * Takes the AO's (key_intent_src 0) or the consumer's (1) signature on the screen and stores it,
 * Base64 PNG, in the SIR row of the CA number; the SIR screen then tints its signature button.
 */
public class CaptureSignature extends BaseAppCompatActivity {

    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        final int source = getIntent().getIntExtra("key_intent_src", 0);
        final String leadOrderNo = getIntent().getStringExtra("key_lead_order_no");
        final String sirOrderNo = getIntent().getStringExtra("key_sir_order_no");
        final String caNumber = getIntent().getStringExtra("key_ca_no");
        setTitle(source == 0 ? "AO Signature" : "Consumer Signature");

        signatureView = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.fl_signature_pad)).addView(signatureView);
        findViewById(R.id.btn_sign_clear).setOnClickListener(v -> signatureView.clear());
        findViewById(R.id.btn_sign_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_sign_save).setOnClickListener(v -> {
            if (signatureView.isEmpty()) {
                Toast.makeText(this, "Please sign before saving.", Toast.LENGTH_SHORT).show();
                return;
            }
            String sign = signatureView.toBase64();
            if (new SIRGenDbHelper(this).updateSignature(leadOrderNo, sirOrderNo, caNumber, source, sign) != -1) {
                setResult(845627);
                finish();
            } else {
                Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A plain drawing pad: the finger's strokes in black on white. */
    static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                path.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            return true;
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        String toBase64() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        }
    }
}
