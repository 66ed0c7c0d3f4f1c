package com.peltavel.easegis;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * The app's screens start java.util.Timer tasks (order sync, CA-list refresh, staff positions) that
 * only their onStop or onDestroy cancels. A test leaves its screens without stopping them, so those
 * timers would fire on into the next test of the class. watch() keeps the timer of every screen
 * opened from then on, as soon as the screen has made it (a screen that keeps it in a static field
 * loses it to its next instance), and stop() cancels them, as leaving the screens would.
 */
public final class ScreenTimers {
    private static final Set<Timer> timers = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final List<Activity> screens = new ArrayList<>();

    private ScreenTimers() {
    }

    public static void watch() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostCreated(Activity activity, Bundle state) { keep(activity); }
            @Override public void onActivityPostResumed(Activity activity) { keep(activity); }
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                synchronized (timers) {
                    screens.add(activity);
                }
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private static void keep(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    try {
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(activity);
                        if (timer != null) {
                            synchronized (timers) {
                                timers.add(timer);
                            }
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public static void stop() {
        synchronized (timers) {
            for (Activity screen : screens) {
                keep(screen); // a timer made after the screen opened
            }
            for (Timer timer : timers) {
                timer.cancel();
            }
            timers.clear();
            screens.clear();
        }
    }
}
