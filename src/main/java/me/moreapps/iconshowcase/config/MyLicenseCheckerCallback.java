/*
 * Receives license-check results for the activity. It saves a licensed or unlicensed flag through
 * ProviderConfig. When needed, it shows a dialog that cannot be dismissed, posting it through the
 * handler the activity supplies. The retry button starts HomeActivity.doCheck again. The buy
 * button opens the app's market page and closes the activity, and the quit button closes it too.
 */
package me.moreapps.iconshowcase.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

import me.moreapps.iconpack.retro.oreo.R;
import me.moreapps.iconshowcase.HomeActivity;

public class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    private Activity mActivity;
    private Handler mHandler;
    
    public MyLicenseCheckerCallback(Activity activity, Handler activityHandler) {
        mActivity = activity;
        mHandler = activityHandler;
    }
    
    /**
     * The flag is stored before the finishing check, so a grant is saved even while the activity
     * is closing.
     */
    @Override public void allow(int reason) {
        ProviderConfig.setAppLicensed(mActivity, true);
        if (mActivity.isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }
    }
    
    @Override public void dontAllow(int reason) {
        
        // Unlike allow, this early return comes first, so a denial that arrives during finishing
        // stores nothing.
        if (mActivity.isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }
        // Reasons other than RETRY, LICENSED and NOT_LICENSED change nothing and show no dialog.
        if (reason == Policy.RETRY) {
            // Give the user a chance to retry the license check.
            displayDialog(true);
        } else if (reason == Policy.LICENSED) {
            ProviderConfig.setAppLicensed(mActivity, true);
        } else if (reason == Policy.NOT_LICENSED) {
            ProviderConfig.setAppLicensed(mActivity, false);
            displayDialog(false);
        }
    }
    
    /**
     * Dialogs must be built on the UI thread, so the work is posted to the activity's handler
     * rather than run in the callback.
     */
    private void displayDialog(final boolean showRetry) {
        mHandler.post(new Runnable() {
            @Override public void run() {
                showDialog(showRetry ? 1 : 0);
            }
        });
    }
    
    /**
     * An error leaves the stored flag unchanged and shows no dialog, whether or not the activity
     * is finishing.
     */
    @Override public void applicationError(int errorCode) {
        if (mActivity.isFinishing()) {
            
            return;
        }
    }

    /**
     * A value of 1 means the retry variant. For example, displayDialog(true) passes 1, which gives
     * the retry message and the retry button; any other value gives the buy message and the buy
     * button.
     */
    private void showDialog(int RETRY_CHECK_LICENSE) {
        boolean retry = (RETRY_CHECK_LICENSE == 1);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.unlicensed_dialog_title)
                .setMessage(
                        retry ? R.string.unlicensed_dialog_retry_body :
                                R.string.unlicensed_dialog_body);
        
        final boolean bRetry = retry;
        builder.setPositiveButton(
                retry ? R.string.retry_button : R.string.buy_button, new DialogInterface.OnClickListener() {
                    boolean mRetry = bRetry;
                    
                    
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (mRetry) {
                            // A retry restarts the check only when the activity is a HomeActivity;
                            // otherwise the click does nothing.
                            if (mActivity instanceof HomeActivity) {
                                ((HomeActivity) mActivity).doCheck();
                            }
                            
                        } else {
                            // Builds the store page address from this app's package name.
                            Intent marketIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                    "http://market.android.com/details?id=" +
                                            mActivity.getPackageName()));
                            mActivity.startActivity(marketIntent);
                            mActivity.finish();
                        }
                    }
                }).setNegativeButton(
                R.string.quit_button, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                    }
                });
        AlertDialog dialog = builder.create();
        // Back cannot dismiss the dialog, so the user must choose retry, buy or quit.
        dialog.setCancelable(false);
        dialog.show();
    }
}
