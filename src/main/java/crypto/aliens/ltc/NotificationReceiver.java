/*
 * Posts a prebuilt Notification handed over in a broadcast. On Android 8.0 and later it first
 * registers channel "999", then shows the notification under the intent's integer id.
 */
package crypto.aliens.ltc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Serves as the intent extra key for the notification id, and its value also appears as the
     * channel id literal.
     */
    public static String NOTIFICATION_ID = "999";
    public static String NOTIFICATION = "defaultchannel";


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("notiflite", "Notification Received!");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = intent.getParcelableExtra(NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("999", "defaultchannel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A missing id extra falls back to 0, and reusing an id replaces the earlier notification.
        notificationManager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
    }
}
