/*
 * Checks notification setup through CRunnotiflite and delivery through NotificationReceiver. An
 * ask must create channel "999", request POST_NOTIFICATIONS from the runtime activity and keep one
 * token per app id. The permission expression must follow the granted permission, and a broadcast
 * to the receiver must post its notification.
 */
package crypto.aliens.ltc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import Extensions.CRunnotiflite;
import Objects.CExtension;
import Runtime.MMFRuntime;
import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void startRuntime() {
        Robolectric.buildActivity(MMFRuntime.class).setup();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    @Test
    public void askCreatesTheChannelRequestsThePermissionAndKeepsOneToken() {
        CExtension ho = new CExtension(new CRunnotiflite());
        // Before any ask, the token expression gives an empty string.
        assertEquals("", ho.expression(CRunnotiflite.EXPtoken).getString());

        ho.action(CRunnotiflite.ACTask, "app-1", 4);

        assertEquals(4, notifications.getNotificationChannel("999").getImportance());
        // The request is read from the runtime activity's shadow, so the ask has to reach it
        // through that activity.
        String[] requested = shadowOf(MMFRuntime.inst).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, requested[0]);
        String token = ho.expression(CRunnotiflite.EXPtoken).getString();
        // 36 is the length of a UUID string, which Handler stores per app id.
        assertEquals(36, token.length());
        // A second ask with the same app id keeps the stored token instead of drawing a new one.
        ho.action(CRunnotiflite.ACTask, "app-1", 4);
        assertEquals(token, ho.expression(CRunnotiflite.EXPtoken).getString());
    }

    @Test
    public void permissionFollowsPostNotifications() {
        CExtension ho = new CExtension(new CRunnotiflite());
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(0, ho.expression(CRunnotiflite.EXPpermission, 0).getInt());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(1, ho.expression(CRunnotiflite.EXPpermission, 0).getInt());
    }

    @Test
    public void broadcastThroughTheManifestPostsTheNotification() {
        Notification notification = new Notification.Builder(app, "999").setContentTitle("ltc").build();
        app.sendBroadcast(new Intent(app, NotificationReceiver.class)
                .putExtra(NotificationReceiver.NOTIFICATION, notification)
                .putExtra(NotificationReceiver.NOTIFICATION_ID, 7));
        // Delivery stays queued on the main looper until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // No ask runs in this test, yet channel "999" is expected to exist.
        assertNotNull(notifications.getNotificationChannel("999"));
        // The same instance passed in the extra is posted under id 7.
        assertSame(notification, shadowOf(notifications).getNotification(7));
    }
}
