/*
 * Checks CRunAppInstalled against Robolectric's package manager and activity queue. The condition
 * must see this app's own package as installed, and ACTconfigure must either launch an installed
 * package in a new task or send an absent one to the store. Each test rebuilds the runtime
 * activity and creates a fresh handle first.
 */
package Extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objects.CExtension;
import Runtime.MMFRuntime;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInstalledTest {
    private Application app;
    private CExtension ho;

    @Before
    public void startRuntime() {
        Robolectric.buildActivity(MMFRuntime.class).setup();
        app = RuntimeEnvironment.getApplication();
        ho = new CExtension(new CRunAppInstalled());
    }

    @Test
    public void installedPackageIsFoundAndLaunchedInANewTask() {
        assertTrue(ho.condition(CRunAppInstalled.CNDinstalled, "crypto.aliens.ltc"));
        assertFalse(ho.condition(CRunAppInstalled.CNDinstalled, "com.example.absent"));

        ho.action(CRunAppInstalled.ACTconfigure, "crypto.aliens.ltc");
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(MMFRuntime.class.getName(), launched.getComponent().getClassName());
        // The new-task flag is tested bitwise, since other flags may be set too.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void absentPackageOpensTheMarketElseTheWebStorePage() {
        ho.action(CRunAppInstalled.ACTconfigure, "com.example.absent");
        assertEquals("market://details?id=com.example.absent", shadowOf(app).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // market URI fails. The web store page is registered as resolvable and is expected to be
        // started instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.absent"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        ho.action(CRunAppInstalled.ACTconfigure, "com.example.absent");
        assertEquals(web.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
