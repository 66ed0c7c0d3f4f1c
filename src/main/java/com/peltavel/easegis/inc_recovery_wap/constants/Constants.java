/*
 * Holds string keys and a notification id with package-private access, so they are visible only
 * within this package.
 */
package com.peltavel.easegis.inc_recovery_wap.constants;

/**
 * defines keys for intent and notification
 */
class Constants {
    static final String INTENT_ACTION_DISCONNECT = "com.peltavel.easegis.Disconnect";
    static final String NOTIFICATION_CHANNEL = "com.peltavel.easegis.Channel";
    static final String INTENT_CLASS_MAIN_ACTIVITY = "com.peltavel.easegis.MainActivity";

    static final int NOTIFY_MANAGER_START_FOREGROUND_SERVICE = 1001;

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private Constants() {}
}
