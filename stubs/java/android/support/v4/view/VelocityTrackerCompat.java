// Stand-in for the Android Support Library's android.support.v4.view.VelocityTrackerCompat (not on
// Maven Central), with the members that slidinguppanel 3.4.0 calls: the platform VelocityTracker methods.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    private VelocityTrackerCompat() {
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
