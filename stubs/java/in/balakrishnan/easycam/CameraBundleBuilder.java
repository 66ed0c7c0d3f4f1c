// Stand-in for EasyCam's CameraBundleBuilder (EasyCam is not served): gathers the capture options into the Bundle
// that CameraControllerActivity reads.
package in.balakrishnan.easycam;

import android.os.Bundle;

public class CameraBundleBuilder {
    private final Bundle bundle = new Bundle();

    private CameraBundleBuilder put(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public CameraBundleBuilder setFullscreenMode(boolean value) {
        return put("fullscreenMode", value);
    }

    public CameraBundleBuilder setDoneButtonString(String value) {
        bundle.putString("doneButtonString", value);
        return this;
    }

    public CameraBundleBuilder setSinglePhotoMode(boolean value) {
        return put("singlePhotoMode", value);
    }

    public CameraBundleBuilder setMax_photo(int value) {
        bundle.putInt("maxPhoto", value);
        return this;
    }

    public CameraBundleBuilder setManualFocus(boolean value) {
        return put("manualFocus", value);
    }

    public CameraBundleBuilder setBucketName(String value) {
        bundle.putString("bucketName", value);
        return this;
    }

    public CameraBundleBuilder setPreviewEnableCount(boolean value) {
        return put("previewEnableCount", value);
    }

    public CameraBundleBuilder setPreviewIconVisiblity(boolean value) {
        return put("previewIconVisibility", value);
    }

    public CameraBundleBuilder setPreviewPageRedirection(boolean value) {
        return put("previewPageRedirection", value);
    }

    public CameraBundleBuilder setEnableDone(boolean value) {
        return put("enableDone", value);
    }

    public CameraBundleBuilder setClearBucket(boolean value) {
        return put("clearBucket", value);
    }

    public Bundle createCameraBundle() {
        return new Bundle(bundle);
    }
}
