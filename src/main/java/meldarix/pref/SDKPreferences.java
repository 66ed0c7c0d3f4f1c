package meldarix.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The meter SDK's own preferences, opened once from the first context given.
 */
public class SDKPreferences {
    private static final String PREFERENCE_NAME = "meter_sdk";
    private static SharedPreferences preferences;

    public static synchronized void init(Context context) {
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
    }
}
