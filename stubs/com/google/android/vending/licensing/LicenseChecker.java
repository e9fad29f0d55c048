// Stand-in for the Play licensing library's LicenseChecker (com.google.android.vending.licensing),
// which no registry serves, and for the Play licence server behind it, which can't be reached.
// Like a licence server that does not know this app, it always refuses.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    /**
     * Keeps neither policy nor key, unlike the library's checker, which verifies the server's
     * signed answer with them.
     */
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }
}
