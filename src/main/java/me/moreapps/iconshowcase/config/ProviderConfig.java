package me.moreapps.iconshowcase.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ProviderConfig {
    
    protected static final String PREFS_NAME = "ProviderConfig";
    
    // key for the licensed flag
    private static final String PREFS_APP_LICENSED = "app_licensed";
    
    /**
     * verify if the app is licensed through google play.
     *
     * @return true if licensed
     */
    public static boolean isAppLicensed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to false when nothing is stored, so the check runs on first launch.
        return prefs.getBoolean(PREFS_APP_LICENSED, false);
    }
    
    /**
     * store response after licensed success.
     *
     * @param isLicensed state of licensed
     */
    public static void setAppLicensed(Context context, boolean isLicensed) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PREFS_APP_LICENSED, isLicensed);
        // commit() writes synchronously, so an isAppLicensed call made right after this returns
        // reads the new value.
        editor.commit();
    }
}
