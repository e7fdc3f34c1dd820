// Stand-in for Google Play Integrity (an attestation service that needs the Play Store app and
// Google's servers). It checks the nonce as the service asks (URL-safe Base64, not wrapped, 16 to
// 500 characters) and answers with a token made of the app's package name and the nonce: not a
// signed verdict.
package com.google.android.play.core.integrity;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

public class IntegrityManager {
    private final String packageName;

    IntegrityManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        String nonce = request.nonce();
        if (nonce == null || nonce.length() < 16 || nonce.length() > 500) {
            return Task.forException(new IllegalArgumentException("Nonce must be 16 to 500 characters long"));
        }
        // The decoder passes over white space and takes + and /, which the service does not.
        boolean base64 = nonce.matches("[A-Za-z0-9_=-]+");
        try {
            Base64.decode(nonce, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            base64 = false;
        }
        if (!base64) {
            return Task.forException(new IllegalArgumentException("Nonce must be URL-safe Base64 without wrapping"));
        }
        return Task.forResult(new IntegrityTokenResponse(packageName + "." + nonce));
    }
}
