// Stand-in for the KBY-AI face SDK's FaceBox (a vendor SDK, not served): one detected face.
package com.kbyai.facesdk;

public class FaceBox {
    public float liveness;
    /** The face's box in frame pixels: left, top, right, bottom. */
    public int x1, y1, x2, y2;
}
