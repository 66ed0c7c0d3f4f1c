/*
 * Gathers package-private string keys for a notification channel, a main-activity intent class and
 * a disconnect action, plus a foreground-service notification id. The private constructor stops
 * instantiation.
 */
package com.peltavel.easegis.ltptwo.constants;

class Constants {

    static final String NOTIFICATION_CHANNEL = "com.peltavel.easegis.Channel";
    static final String INTENT_CLASS_MAIN_ACTIVITY = "com.peltavel.easegis.MainActivity";
    static final String INTENT_ACTION_DISCONNECT = "com.peltavel.easegis.Disconnect";

    static final int NOTIFY_MANAGER_START_FOREGROUND_SERVICE = 1001;

    private Constants() {
    }
}
