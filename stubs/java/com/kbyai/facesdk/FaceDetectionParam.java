// Stand-in for the KBY-AI face SDK's FaceDetectionParam (a vendor SDK, not served): detection options.
package com.kbyai.facesdk;

public class FaceDetectionParam {
    public boolean check_liveness;
    public int check_liveness_level;
}
