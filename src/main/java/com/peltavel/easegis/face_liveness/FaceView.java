/*
 * Holds the latest face boxes and the camera frame size; setFaceBoxes triggers a redraw, and
 * onDraw maps each box from frame to view coordinates with separate horizontal and vertical scale
 * factors.
 */
package com.peltavel.easegis.face_liveness;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import com.kbyai.facesdk.FaceBox;

import java.util.List;

/**
 * Drawn over the camera view: a box around each detected face, green when its liveness passes
 * 0.6 and red otherwise, scaled from the frame size to the view size.
 */
public class FaceView extends View {
    private static final float LIVENESS_THRESHOLD = 0.6f;
    private final Paint realPaint = new Paint();
    private final Paint spoofPaint = new Paint();
    /**
     * Used until setFrameSize is called; setting it does not redraw, so a new size takes effect at
     * the next draw.
     */
    private Size frameSize = new Size(720, 1280);
    private List<FaceBox> faceBoxes;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        realPaint.setColor(Color.GREEN);
        realPaint.setStyle(Paint.Style.STROKE);
        realPaint.setStrokeWidth(4f);
        spoofPaint.setColor(Color.RED);
        spoofPaint.setStyle(Paint.Style.STROKE);
        spoofPaint.setStrokeWidth(4f);
    }

    public void setFrameSize(Size frameSize) {
        this.frameSize = frameSize;
    }

    public void setFaceBoxes(List<FaceBox> faceBoxes) {
        this.faceBoxes = faceBoxes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there are no boxes or a frame dimension is zero, which would make the
        // scale factors divide by zero.
        if (faceBoxes == null || frameSize.getWidth() == 0 || frameSize.getHeight() == 0) {
            return;
        }
        // Example: a 1080-pixel-wide view over a 720-pixel-wide frame gives sx 1.5, so a box edge
        // at x 100 is drawn at 150.
        float sx = (float) getWidth() / frameSize.getWidth();
        float sy = (float) getHeight() / frameSize.getHeight();
        for (FaceBox box : faceBoxes) {
            // The threshold is inclusive: a liveness of exactly 0.6 is drawn green.
            Paint paint = box.liveness >= LIVENESS_THRESHOLD ? realPaint : spoofPaint;
            canvas.drawRect(box.x1 * sx, box.y1 * sy, box.x2 * sx, box.y2 * sy, paint);
        }
    }
}
