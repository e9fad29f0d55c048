/*
 * Reads the dashboard's settings from one private SharedPreferences file that every instance
 * shares by name.
 */
package garronix.iconshowcase.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The dashboard's stored settings.
 */
public class Preferences {

    private static final String PREFS_NAME = "DASHBOARD_PREFERENCES";
    private static final String ANIMATIONS_ENABLED = "animations_enabled";

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getAnimationsEnabled() {
        // A key that was never written reads as true, so animations are on by default.
        return prefs.getBoolean(ANIMATIONS_ENABLED, true);
    }
}
