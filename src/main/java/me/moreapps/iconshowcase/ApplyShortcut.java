/*
 * A screen-less activity that, when started, tries to hand an apply request to the device's
 * default launcher through LauncherIntents. If no launcher package is found or that attempt
 * throws, it opens HomeActivity with an apply action instead, then closes itself.
 */
package me.moreapps.iconshowcase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import garronix.iconshowcase.utilities.LauncherIntents;
import garronix.iconshowcase.utilities.utils.Utils;

public class ApplyShortcut extends AppCompatActivity {
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String defaultLauncherPackage = Utils.getDefaultLauncherPackage(this);
        // Both a null and an empty package name fall through to the HomeActivity fallback.
        if (defaultLauncherPackage != null && defaultLauncherPackage.length() > 0) {
            try {
                // Any exception from building the launcher request, for example an unsupported
                // launcher, is caught and turned into the fallback.
                new LauncherIntents(this, defaultLauncherPackage);
            } catch (Exception e) {
                startHomeActivity();
            }
        } else {
            startHomeActivity();
        }
        // Runs on every path, so this activity never stays on screen after dispatching.
        finish();
    }

    private void startHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The fallback tags the intent with the apply action string rather than starting a plain
        // launch.
        intent.setAction("garronix.iconshowcase.APPLY_ACTION");
        startActivity(intent);
    }
}
