/*
 * Launches HomeActivity with the licensing classes from stubs, whose checker always answers not
 * licensed. It then drives the licence dialog's buttons, or feeds answers straight into
 * MyLicenseCheckerCallback, and checks what is shown, started or finished. No theme server runs
 * here, so the theme download fails and only the welcome card loads.
 */
package me.moreapps.iconshowcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.vending.licensing.Policy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import me.moreapps.iconpack.retro.oreo.R;
import me.moreapps.iconshowcase.config.MyLicenseCheckerCallback;
import me.moreapps.iconshowcase.config.ProviderConfig;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    private HomeActivity activity;

    @Before
    public void launchUnlicensed() {
        // Robolectric gives every test fresh shared preferences, so each launch starts unlicensed
        // and gets a refusal.
        activity = HomeScreenTest.launch().get();
        // Runs what the checker's answer posted to the main thread, so the dialog is showing
        // before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void answer(boolean allow, int reason) {
        // Builds a new callback around the existing activity instead of going through the checker,
        // so a test can choose any answer and reason.
        MyLicenseCheckerCallback callback = new MyLicenseCheckerCallback(activity, new Handler(Looper.getMainLooper()));
        if (allow) {
            callback.allow(reason);
        } else {
            callback.dontAllow(reason);
        }
        // The callback posts through the handler, so the looper must run before the effect can be
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        // Always presses the latest dialog, which after a retry is the new one.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void unlicensedLaunchShowsNotLicensedDialogThatCannotBeCancelled() {
        assertFalse(ProviderConfig.isAppLicensed(activity));
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage().toString());
        // Back or an outside touch must not dismiss it; only its buttons act.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void buyOpensThisPackagesStorePageAndFinishes() {
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the market details link for this exact package and then
        // finishes.
        assertEquals("http://market.android.com/details?id=" + activity.getPackageName(),
                nextStarted().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitFinishes() {
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryAnswerOffersRetryWhichRunsTheCheckAgain() {
        // A RETRY reason gives a dialog with retry text, which differs from the plain refusal.
        answer(false, Policy.RETRY);
        AlertDialog retry = dialog();
        assertEquals(activity.getString(R.string.unlicensed_dialog_retry_body), shadowOf(retry).getMessage().toString());
        assertEquals(activity.getString(R.string.retry_button), retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Retry runs the check again; the checker refuses at once, so the not-licensed dialog
        // comes back and the activity stays open.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.unlicensed_dialog_body), shadowOf(dialog()).getMessage().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void allowStoresTheFlagAndLaterLaunchesSkipTheCheck() {
        AlertDialog shown = dialog();
        // An allow answer stores the licensed flag, which isLicensed then reads back as true.
        answer(true, Policy.LICENSED);
        assertTrue(ProviderConfig.isAppLicensed(activity));
        // The second launch reads the stored flag and skips the check, so the latest dialog is
        // still the first one.
        HomeScreenTest.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, dialog());
    }

    @Test
    public void finishingActivityGetsNoDialog() {
        AlertDialog shown = dialog();
        // Once the activity is finishing, neither a refusal nor a retry answer may open another
        // dialog.
        activity.finish();
        answer(false, Policy.NOT_LICENSED);
        answer(false, Policy.RETRY);
        assertSame(shown, dialog());
    }
}
