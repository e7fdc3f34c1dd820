// Stand-in for Google Play Integrity (an attestation service that needs the Play Store app and
// Google's servers): a token answer.
package com.google.android.play.core.integrity;

public class IntegrityTokenResponse {
    private final String token;

    IntegrityTokenResponse(String token) {
        this.token = token;
    }

    public String token() {
        return token;
    }
}
