/*
 * Checks ApplyShortcut with Robolectric. It finishes in every case, and it starts either the
 * default launcher's apply intent or, when it has no intent for that launcher, HomeActivity with
 * the apply action. Each test registers a fake home activity in the shadow package manager to
 * decide what the default launcher is.
 */
package me.moreapps.iconshowcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ApplyShortcutTest {

    /**
     * Adds a home activity whose filter has MAIN, HOME and DEFAULT, so that resolving the home
     * intent with MATCH_DEFAULT_ONLY finds this package.
     */
    private static void setDefaultLauncher(String launcherPackage) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName home = new ComponentName(launcherPackage, launcherPackage + ".Launcher");
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, filter);
    }

    /** Starts ApplyShortcut, checks that it finished, and returns what it started. */
    private static Intent applyShortcut() {
        // setup runs the activity through create, start and resume. ApplyShortcut must have called
        // finish by then.
        assertTrue(Robolectric.buildActivity(ApplyShortcut.class).setup().get().isFinishing());
        // getNextStartedActivity removes the intent it returns, so each call reads the next start
        // in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appliesThroughDefaultLauncher() {
        setDefaultLauncher("com.teslacoilsw.launcher");
        Intent apply = applyShortcut();
        assertEquals("com.teslacoilsw.launcher.APPLY_ICON_THEME", apply.getAction());
        assertEquals("com.teslacoilsw.launcher", apply.getPackage());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                apply.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
    }

    @Test
    public void noOrUnsupportedLauncherOpensHomeActivityToApply() {
        // null registers no home activity, so no default launcher resolves. com.example.launcher
        // resolves but has no case in LauncherIntents. Both must lead to HomeActivity.
        for (String launcher : new String[] {null, "com.example.launcher"}) {
            if (launcher != null) {
                setDefaultLauncher(launcher);
            }
            Intent home = applyShortcut();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("garronix.iconshowcase.APPLY_ACTION", home.getAction());
        }
    }
}
