// Stand-in for Google Play Integrity (an attestation service that needs the Play Store app and
// Google's servers): gives the app's integrity manager.
package com.google.android.play.core.integrity;

import android.content.Context;

public class IntegrityManagerFactory {
    public static IntegrityManager create(Context context) {
        return new IntegrityManager(context.getPackageName());
    }
}
