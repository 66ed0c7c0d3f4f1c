// Stand-in for firebase-ml-vision's FirebaseVisionFace (Firebase ML Kit is not served). This build has no face
// detector, so no face is ever found and no instance of this class is made by a detector; it only carries the
// values the app reads.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFace {
    /** Returned for a probability that was not computed. */
    public static final float UNCOMPUTED_PROBABILITY = -1f;

    private final float headEulerAngleY;
    private final float leftEyeOpenProbability;
    private final float rightEyeOpenProbability;
    private final float smilingProbability;

    public FirebaseVisionFace(float headEulerAngleY, float leftEyeOpenProbability,
                              float rightEyeOpenProbability, float smilingProbability) {
        this.headEulerAngleY = headEulerAngleY;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public float getSmilingProbability() {
        return smilingProbability;
    }
}
