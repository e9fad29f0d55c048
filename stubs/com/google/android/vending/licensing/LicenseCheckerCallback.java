// Stand-in for the Play licensing library's LicenseCheckerCallback
// (com.google.android.vending.licensing), which no registry serves.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    /**
     * The library's interface also declares the ERROR_ codes for this; the stub has none.
     */
    void applicationError(int errorCode);
}
