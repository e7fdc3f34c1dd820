// Stand-in for the Playtime SDK (an offerwall service). It starts at once, on the calling thread,
// and opens its catalog as a VIEW intent that carries the placement and the user id.
package io.privonor.sdk;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

public class Playtime {
    private static PlaytimeOptions options;
    private static PlaytimeCatalogListener catalogListener;

    /** Each call replaces the options; a blank SDK hash leaves the SDK uninitialized. */
    public static void setPlaytimeOptions(PlaytimeOptions newOptions, PlaytimeOptionsListener listener) {
        if (newOptions.sdkHash == null || newOptions.sdkHash.trim().isEmpty()) {
            options = null;
            listener.onError("SDK hash is blank");
            return;
        }
        options = newOptions;
        listener.onSuccess();
    }

    public static boolean isInitialized() {
        return options != null;
    }

    /** The SDK's own screens, which this stand-in lacks, would record the terms' acceptance here. */
    public static boolean hasAcceptedTOS(Context context) {
        return context.getSharedPreferences("playtime", Context.MODE_PRIVATE).getBoolean("tos_accepted", false);
    }

    /** Whether the app may read usage stats, which the offers need. */
    public static boolean hasAcceptedUsagePermission(Context context) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static void setCatalogListener(PlaytimeCatalogListener listener) {
        catalogListener = listener;
    }

    public static void showCatalog(Context context, PlaytimeOptions catalogOptions) {
        if (options == null) {
            throw new IllegalStateException("Playtime is not initialized");
        }
        Uri uri = new Uri.Builder().scheme("playtime").authority("catalog")
                .appendQueryParameter("placement", catalogOptions.params.placement)
                .appendQueryParameter("user_id", options.userId)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        if (catalogListener != null) {
            catalogListener.onCatalogOpened("offerwall");
        }
    }
}
