/*
 * Lets a user draw with a finger and hands the drawing back to the calling activity. onCreate puts
 * a SignaturePad filling the frame and wires Clear, Cancel and Save. Save checks hasDrawing,
 * renders the pad with getBitmap, compresses it to PNG and finishes with the bytes as its result.
 * The pad keeps the stroke path, an optional starting bitmap and a drawn flag; touches or a
 * starting bitmap set the flag, and Clear resets it.
 */
package com.peltavel.easegis.newconnection.utils;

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

import java.io.ByteArrayOutputStream;

import com.peltavel.easegis.R;

/**
 * A pad to sign on with a finger. Save returns the drawing as PNG bytes ("bytearray") with
 * "status" "done"; an empty pad is not accepted.
 */
public class CaptureSignature extends AppCompatActivity {

    /**
     * Protected so a subclass can preload a picture after super.onCreate has created the pad.
     */
    protected SignaturePad signaturePad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        signaturePad = new SignaturePad(this);
        ((FrameLayout) findViewById(R.id.fl_signature_pad)).addView(signaturePad,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button btnClear = findViewById(R.id.btn_sign_clear);
        Button btnSave = findViewById(R.id.btn_sign_save);
        Button btnCancel = findViewById(R.id.btn_sign_cancel);
        btnClear.setOnClickListener(v -> signaturePad.clear());
        btnCancel.setOnClickListener(v -> {
            // Cancel returns no data, so callers see only RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        });
        btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        if (!signaturePad.hasDrawing()) {
            Toast.makeText(this, "Please sign before saving", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        signaturePad.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("status", "done");
        bundle.putByteArray("bytearray", out.toByteArray());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Draws the strokes of the finger in black on white; it may start from an earlier picture. */
    public static class SignaturePad extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private Bitmap background;
        private boolean drawn;

        public SignaturePad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            setBackgroundColor(Color.WHITE);
        }

        public void setBackgroundBitmap(Bitmap bitmap) {
            background = bitmap;
            // A preloaded picture counts as a drawing, so an earlier sketch can be saved again
            // without a new stroke; null leaves the pad empty.
            drawn = bitmap != null;
            invalidate();
        }

        public boolean hasDrawing() {
            return drawn;
        }

        public void clear() {
            path.reset();
            // Clearing drops the preloaded picture as well, and Save is refused until a new stroke
            // is made.
            background = null;
            drawn = false;
            invalidate();
        }

        public Bitmap getBitmap() {
            // Before layout the view has size 0, so a 600 by 600 bitmap is used instead; draw
            // paints the white background, then onDraw adds the picture at the top-left and the
            // strokes over it.
            int w = getWidth() > 0 ? getWidth() : 600;
            int h = getHeight() > 0 ? getHeight() : 600;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (background != null) {
                canvas.drawBitmap(background, 0, 0, null);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN only starts a new segment, and it returns true so that the later
                    // move and up events of the same touch reach this view.
                    path.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    // An up event also extends the path, so a bare tap adds a zero-length segment
                    // and still counts as a drawing.
                    drawn = true;
                    invalidate();
                    return true;
                default:
                    return false;
            }
        }
    }
}
