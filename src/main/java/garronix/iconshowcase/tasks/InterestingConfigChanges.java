/*
 * Keeps a copy of the last configuration and screen density it was given, so that each new
 * Resources can be compared against the previous one.
 */
package garronix.iconshowcase.tasks;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Tells whether the configuration changed in a way that calls for reloading.
 */
public class InterestingConfigChanges {

    /**
     * Starts empty, so the first updateFrom reports every field that the real configuration sets.
     */
    private final Configuration mLastConfiguration = new Configuration();
    private int mLastDensity;

    /**
     * Remembers the resources' configuration and returns true when its density, locale, UI mode
     * or screen layout differs from the last call's; the first call always does.
     */
    public boolean applyNewConfig(Resources res) {
        // updateFrom copies the new values into the stored copy and returns a mask of the fields
        // that differed, so each call compares against the call before it.
        int configChanges = mLastConfiguration.updateFrom(res.getConfiguration());
        boolean densityChanged = mLastDensity != res.getDisplayMetrics().densityDpi;
        mLastDensity = res.getDisplayMetrics().densityDpi;
        return densityChanged || (configChanges & (ActivityInfo.CONFIG_LOCALE
                | ActivityInfo.CONFIG_UI_MODE | ActivityInfo.CONFIG_SCREEN_LAYOUT)) != 0;
    }
}
