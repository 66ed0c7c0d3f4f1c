/*
 * Lets the user draw a signature and returns it to the calling activity as PNG bytes, or returns
 * only a status on cancel. onCreate builds the drawing view in code, puts it into the layout's
 * container and wires three buttons to it. The view keeps all strokes in one Path plus an empty
 * flag, and the save button reads that flag before it asks the view for its PNG. Save and cancel
 * both finish with RESULT_OK, so the caller must read the "status" extra to tell them apart.
 */
package com.peltavel.easegis.inc_recovery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;

import java.io.ByteArrayOutputStream;

/**
 * The customer signs on the screen. Save hands the signature back as PNG bytes ("bytearray") with
 * status "done"; Cancel hands back status "cancel". An empty pad is not saved.
 */
public class CaptureSignature extends AppCompatActivity {

    private SignaturePad pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature_inc);
        // Built in code with no attributes, then added to the FrameLayout, so the pad fills
        // whatever space that container gives it.
        pad = new SignaturePad(this, null);
        ((FrameLayout) findViewById(R.id.signature_pad)).addView(pad);
        ((Button) findViewById(R.id.btn_sign_clear)).setOnClickListener(v -> pad.clear());
        ((Button) findViewById(R.id.btn_sign_cancel)).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("status", "cancel"));
            finish();
        });
        ((Button) findViewById(R.id.btn_sign_save)).setOnClickListener(v -> {
            // The flag turns false only on a finger move, so a bare tap leaves the pad counted as
            // empty and still blocks saving.
            if (pad.isEmpty()) {
                Toast.makeText(this, "Please sign first", Toast.LENGTH_SHORT).show();
                return;
            }
            // toPng runs at click time, so the image has the pad's size as laid out on screen at
            // that moment.
            setResult(RESULT_OK, new Intent().putExtra("status", "done").putExtra("bytearray", pad.toPng()));
            finish();
        });
    }

    /** The drawing surface: follows the finger with a black stroke on white. */
    static class SignaturePad extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * True until the first ACTION_MOVE; clear sets it back.
         */
        private boolean empty = true;

        SignaturePad(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each touch-down starts a new sub-path at the finger, so separate strokes are not
            // joined by a line; each move extends the current one.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            // Returning true claims the gesture, which is what makes the view receive the MOVE
            // events that follow a DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        boolean isEmpty() {
            return empty;
        }

        byte[] toPng() {
            // Before layout the width or height can be 0, which createBitmap rejects, so each side
            // is raised to at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap is transparent, and the view's white background is not part
            // of it, so the fill gives black ink on white as on screen.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }
}
