// Stand-in for the Play licensing library's ServerManagedPolicy
// (com.google.android.vending.licensing), which no registry serves. The stand-in checker keeps no
// cached answer, so this policy holds nothing.
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Keeps no state, whereas the library class stores server answers in preferences.
 */
public class ServerManagedPolicy implements Policy {
    /**
     * Both arguments are ignored; the library constructor opens preferences through the context.
     */
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
