/*
 * Drives each extension once under Robolectric and prints what comes back instead of asserting it.
 * The runtime activity is built first and the Application kept, and every extension handle is
 * created after that. Screens that actions open are read back from the Application's shadow by
 * started(). Each CExtension records pushed condition numbers in events, so the prints show their
 * order. The main looper is idled before the NotificationManager is read, and the creative file is
 * written before the VPAID client is asked for it.
 */
package crypto.aliens.ltc;

import static org.robolectric.Shadows.shadowOf;

import Extensions.CRunAppInstalled;
import Extensions.CRunBitlabs;
import Extensions.CRunPlayTime;
import Extensions.CRunapplovin;
import Extensions.CRuninmobi;
import Extensions.CRunintegrity;
import Extensions.CRunnotiflite;
import Objects.CExtension;
import Runtime.MMFRuntime;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sg.bigo.ads.vpaid.VpaidResourceClient;

/**
 * The start: plays the game engine's part under Robolectric. It starts the runtime's activity,
 * creates each extension, calls its actions, conditions and expressions with parameters, sends the
 * notification receiver a broadcast and asks the VPAID client for its files, printing what comes
 * back. Run by the README's example command, not by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private Application app;

    /**
     * Drains the shadow's queue of started activities, since getNextStartedActivity removes each
     * intent it returns, so a later call prints only what was started after this one.
     */
    private void started(String what) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("  " + what + " started: " + intent.getDataString() + " " + intent.getComponent());
        }
    }

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(MMFRuntime.class).setup();
        app = RuntimeEnvironment.getApplication();
        System.out.println("== runtime started as " + MMFRuntime.inst.getPackageName());

        CExtension applovin = new CExtension(new CRunapplovin());
        // As RewardedAdTest shows, conditions from init and show appear in events after a
        // following ACTloadad, the per-frame action, so each show here is followed by a load.
        applovin.action(CRunapplovin.ACTinit);
        applovin.action(CRunapplovin.ACTloadad);
        applovin.action(CRunapplovin.ACTshow);
        applovin.action(CRunapplovin.ACTloadad);
        applovin.action(CRunapplovin.ACTshow);
        applovin.action(CRunapplovin.ACTloadad);
        System.out.println("applovin: conditions pushed " + applovin.events + " (0 loaded, 1 complete, 2 failed)");

        CExtension inmobi = new CExtension(new CRuninmobi());
        inmobi.action(CRuninmobi.ACTinit, "account-id", "", 1);
        // Action 2 is called by number, as in RewardedAdTest, where no loaded condition appears
        // until it has run.
        inmobi.action(2);
        inmobi.action(CRuninmobi.ACTloadad);
        inmobi.action(CRuninmobi.ACTshowinterstitial);
        inmobi.action(CRuninmobi.ACTloadad);
        System.out.println("inmobi: conditions pushed " + inmobi.events + " (0 loaded, 1 complete, 3 initialized)");

        CExtension bitlabs = new CExtension(new CRunBitlabs());
        // ACTconfig comes before ACTinit because OfferwallTest expects an init before any config
        // to fire nothing, and one CNDinit per config.
        bitlabs.action(CRunBitlabs.ACTconfig, "app-token", "user-42");
        bitlabs.action(CRunBitlabs.ACTinit);
        bitlabs.action(CRunBitlabs.ACTshow);
        System.out.println("bitlabs: conditions pushed " + bitlabs.events + " (0 init)");
        started("offerwall");

        CExtension playtime = new CExtension(new CRunPlayTime());
        // A blank hash would leave the extension uninitialized and make ACTshow start nothing, per
        // OfferwallTest.
        playtime.action(CRunPlayTime.ACTinit, "sdk-hash", "user-42");
        System.out.println("playtime: initialized " + playtime.condition(CRunPlayTime.CNDcheckinit)
                + ", terms accepted " + playtime.condition(CRunPlayTime.CNDhasaccepted)
                + ", usage consent " + playtime.condition(CRunPlayTime.CNDhasconsent));
        playtime.action(CRunPlayTime.ACTshow, 2);
        started("catalog");

        CExtension integrity = new CExtension(new CRunintegrity());
        integrity.action(CRunintegrity.ACTverify, "bm9uY2UtZm9yLWx0Yy1leGFtcGxl");
        // CNDverified reads true only once after a verify, so this print consumes it, and the
        // token is the package name, a dot and the nonce.
        System.out.println("integrity: verified " + integrity.condition(CRunintegrity.CNDverified)
                + ", token " + integrity.expression(CRunintegrity.EXPtoken).getString());
        // "short" has 5 characters, below the 16 to 500 that verify accepts, so it fails and sets
        // the error while the earlier token stays.
        integrity.action(CRunintegrity.ACTverify, "short");
        System.out.println("integrity: failed " + integrity.condition(CRunintegrity.CNDfailed)
                + ", error " + integrity.expression(CRunintegrity.EXPerror).getString());

        CExtension installed = new CExtension(new CRunAppInstalled());
        System.out.println("appinstalled: crypto.aliens.ltc " + installed.condition(CRunAppInstalled.CNDinstalled, "crypto.aliens.ltc")
                + ", com.example.absent " + installed.condition(CRunAppInstalled.CNDinstalled, "com.example.absent"));
        // For an installed package ACTconfigure launches it in a new task; for an absent one it
        // opens the market details URI.
        installed.action(CRunAppInstalled.ACTconfigure, "crypto.aliens.ltc");
        started("open app");
        installed.action(CRunAppInstalled.ACTconfigure, "com.example.absent");
        started("open app");

        CExtension notiflite = new CExtension(new CRunnotiflite());
        // Per NotificationTest this creates channel "999" with importance 4, requests
        // POST_NOTIFICATIONS and keeps a 36-character token for "app-id".
        notiflite.action(CRunnotiflite.ACTask, "app-id", 4);
        System.out.println("notiflite: token " + notiflite.expression(CRunnotiflite.EXPtoken).getString()
                + ", permission " + notiflite.expression(CRunnotiflite.EXPpermission, 0).getInt());

        Notification notification = new Notification.Builder(app, "999").setContentTitle("Aliens are back").build();
        app.sendBroadcast(new Intent(app, NotificationReceiver.class)
                .putExtra(NotificationReceiver.NOTIFICATION, notification)
                .putExtra(NotificationReceiver.NOTIFICATION_ID, 7));
        // The broadcast is queued on the main looper, so without idling it the receiver has not
        // run and nothing is posted yet.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        System.out.println("receiver: posted " + shadowOf(notifications).size() + " notification, id 7 titled "
                + shadowOf(notifications).getNotification(7).extras.getString(Notification.EXTRA_TITLE)
                + " on channel " + shadowOf(notifications).getNotification(7).getChannelId());

        // The client serves this file's bytes for a vpaid_creative.js request, so the file has to
        // exist first.
        File creative = new File(app.getFilesDir(), "vpaid_creative.js");
        Files.write(creative.toPath(), "window.getVPAIDAd = function () {};".getBytes(StandardCharsets.UTF_8));
        VpaidResourceClient client = new VpaidResourceClient(creative.getPath());
        WebView view = new WebView(app);
        view.setWebViewClient(client);
        for (String file : new String[] {"vpaid.js", "vpaid_iframe.html", "vpaid_creative.js"}) {
            WebResourceResponse response = client.shouldInterceptRequest(view, "https://ads.example.com/" + file);
            // At most 30 bytes are read and only the count read is decoded, so the 35-byte
            // creative is cut short; newlines are replaced to keep one line per file.
            byte[] first = new byte[30];
            int read = response.getData().read(first);
            System.out.println("vpaid: " + file + " -> " + response.getMimeType() + " "
                    + new String(first, 0, read, StandardCharsets.UTF_8).replace('\n', ' '));
        }
    }
}
