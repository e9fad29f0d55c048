// Stand-in for the Play licensing library's AESObfuscator (com.google.android.vending.licensing),
// which no registry serves. The stand-in checker stores no answer, so there is nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator {
    /**
     * Builds no key here, unlike the library's, which derives an AES key from these three values.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
