/*
 * A launch activity that switches features of LaunchActivity on or off through boolean overrides
 * and runs a Google Play license check of its own. In onCreate, it checks the licensed flag stored
 * by ProviderConfig. Only if that flag is false does it build a LicenseChecker and call doCheck.
 * MyLicenseCheckerCallback receives the result, stores the new flag and may show a dialog whose
 * retry button calls doCheck again. Once a licensed result has been stored, later launches skip
 * the check entirely.
 */
package me.moreapps.iconshowcase;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import garronix.iconshowcase.activities.base.LaunchActivity;

import me.moreapps.iconshowcase.config.MarketLisenceConfig;
import me.moreapps.iconshowcase.config.MyLicenseCheckerCallback;
import me.moreapps.iconshowcase.config.ProviderConfig;

public class HomeActivity extends LaunchActivity {
    /**
     * Created on the UI thread in onCreate; the callback posts its dialogs through it.
     */
    private Handler mLicenseHandler;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicenseChecker mChecker;
    
    @Override protected boolean checkStores() {
        return true;
    }
    
    @Override protected boolean enableGoogleDonations() {
        return false;
    }
    
    @Override protected boolean enablePayPalDonations() {
        return false;
    }
    
    @Override protected boolean enableAmazonInstalls() {
        return false;
    }
    
    @Override protected boolean enableDonations() {
        return false;
    }
    
    @Override protected boolean enableLicCheck() {
        // Turns off the base class's license switch; the check in onCreate is handled here
        // instead.
        return false;
    }
    
    @Override protected String licKey() {
        return "YOUR_BASE64_PUBLIC_KEY";
    }
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (!ProviderConfig.isAppLicensed(this)) {
            mLicenseHandler = new Handler();
            final String deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this, mLicenseHandler);
            // Construct the LicenseChecker with a Policy.
            mChecker = new LicenseChecker(
                    this, new ServerManagedPolicy(this,
                    new AESObfuscator(MarketLisenceConfig.SALT, getPackageName(), deviceId)),
                    MarketLisenceConfig.BASE64_PUBLIC_KEY);
            doCheck();
        }
    }
    
    /**
     * mChecker exists only when onCreate found no stored license, so this must be called only
     * after that branch has run.
     */
    public void doCheck() {
        mChecker.checkAccess(mLicenseCheckerCallback);
    }
    
    @Override protected boolean checkLPF() {
        return false;
    }
    
    @Override protected Class getFirebaseClass() {
        return FirebaseService.class;
    }
}
