/*
 * Shows a signature pad with Clear, Cancel and Save buttons and returns the outcome to the caller.
 * Save refuses an empty pad and otherwise renders the strokes to PNG bytes. Both Save and Cancel
 * go through finishWith, which always sets RESULT_OK, so the caller must read the status extra to
 * tell them apart.
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;

import java.io.ByteArrayOutputStream;

/**
 * The customer signs on the pad; "Save" returns status "done" with the signature as PNG bytes
 * ("signature"), "Cancel" returns status "cancel". Customer_Details_Activity sends the bytes with
 * the complaint update.
 */
public class Capture_Signature extends AppCompatActivity {

    /**
     * Package-private field, set in onCreate and read by the button listeners.
     */
    SignaturePad signaturePad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oms_capture_signature);
        setTitle("Customer Signature");
        signaturePad = new SignaturePad(this);
        ((FrameLayout) findViewById(R.id.sign_pad)).addView(signaturePad);
        ((Button) findViewById(R.id.btn_sign_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signaturePad.clear();
            }
        });
        ((Button) findViewById(R.id.btn_sign_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith("cancel", null);
            }
        });
        ((Button) findViewById(R.id.btn_sign_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signaturePad.isEmpty()) {
                    Toast.makeText(Capture_Signature.this, "Please sign on the pad", Toast.LENGTH_SHORT).show();
                    return;
                }
                // toPng draws the path again rather than the view, so the bytes hold only the
                // strokes on white at the pad's size.
                finishWith("done", signaturePad.toPng());
            }
        });
    }

    /**
     * A null signature leaves the extra out, so the cancel result carries only its status.
     */
    private void finishWith(String status, byte[] signature) {
        Intent data = new Intent();
        data.putExtra("status", status);
        if (signature != null) {
            data.putExtra("signature", signature);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * A white pad that draws the finger's strokes in black.
     */
    static class SignaturePad extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Starts true and turns false on the first move event; only clear sets it back.
         */
        private boolean empty = true;

        SignaturePad(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The white comes from the view background, so onDraw only adds the path.
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every action returns true so the pad keeps getting the gesture; a tap with no
            // movement adds only a moveTo and leaves the pad empty, and up events add no segment.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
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

        byte[] toPng() {
            // createBitmap rejects a width or height of 0, so a pad that is not laid out still
            // yields a 1 by 1 image; the canvas is filled white because a new bitmap starts
            // transparent.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The quality value 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }
}
