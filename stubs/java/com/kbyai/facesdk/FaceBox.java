// Stand-in for the KBY-AI face SDK's FaceBox (a vendor SDK, not served): one detected face.
package com.kbyai.facesdk;

public class FaceBox {
    public float liveness;
}
