/*
 * Callback that tells a listener whether a face was found, and gives its rectangle when one was
 * found.
 */
package com.peltavel.easegis.facesdk.utils.interfaces;

import com.peltavel.easegis.facesdk.utils.models.RectModel;

public interface FaceDetectStatus {
    void onFaceLocated(RectModel rectModel);
    void onFaceNotLocated();
}
