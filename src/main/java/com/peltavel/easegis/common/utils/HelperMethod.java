/*
 * Reports whether the device sets its clock and its time zone automatically. Each check reads the
 * system setting and treats a missing entry as off.
 */
package com.peltavel.easegis.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class HelperMethod {
    public static boolean isTimeAutomatic(Context c) {
        int i = Build.VERSION.SDK_INT;
        // From API 17 the value is read through Settings.Global, on older releases through
        // Settings.System. A missing entry defaults to 0, so the method returns false.
        if (i >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        else
            return Settings.System.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static boolean isTimeZoneAutomatic(Context c) {
        int i = Build.VERSION.SDK_INT;
        // Same version split as isTimeAutomatic, and only a stored value of 1 returns true.
        if (i >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        else
            return Settings.System.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
    }

}
