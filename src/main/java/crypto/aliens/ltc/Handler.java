package crypto.aliens.ltc;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * Notification setup for CRunnotiflite: the channel that NotificationReceiver posts to, the
 * POST_NOTIFICATIONS request, and a token for this install kept per app id.
 */
public class Handler {

    private static Context context;
    private static String appID;

    public static void init(Context context) {
        Handler.context = context;
    }

    public static void ask(String appID, int priority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel("999", "defaultchannel", priority));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context instanceof Activity
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 999);
        }
        SharedPreferences prefs = context.getSharedPreferences("notiflite", Context.MODE_PRIVATE);
        if (!prefs.contains(appID)) {
            prefs.edit().putString(appID, UUID.randomUUID().toString()).apply();
        }
        Handler.appID = appID;
    }

    /** 1 when the app may post notifications now, else 0. */
    public static int permission(int p) {
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        return granted && context.getSystemService(NotificationManager.class).areNotificationsEnabled() ? 1 : 0;
    }

    /** The token kept for the app id of the last ask, or "" before any ask. */
    public static String token() {
        if (appID == null) {
            return "";
        }
        return context.getSharedPreferences("notiflite", Context.MODE_PRIVATE).getString(appID, "");
    }
}
