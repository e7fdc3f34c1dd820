/*
 * Checks the two offerwall extensions through the activity each launch starts. CRunBitlabs must
 * put the configured token and user id in the offerwall URI, and CRunPlayTime must put its user id
 * and a placement name in the catalog URI. PlayTime's init needs a non-blank hash, and its consent
 * and terms conditions are read from the usage-stats app op and a shared preference at call time.
 */
package Extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objects.CExtension;
import Runtime.MMFRuntime;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Process;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    private Application app;

    @Before
    public void startRuntime() {
        Robolectric.buildActivity(MMFRuntime.class).setup();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the next started activity's data URI, and throws if nothing was started.
     */
    private Uri nextStarted() {
        return shadowOf(app).getNextStartedActivity().getData();
    }

    @Test
    public void bitLabsLaunchesTheConfiguredOfferwall() {
        CExtension ho = new CExtension(new CRunBitlabs());
        ho.action(CRunBitlabs.ACTconfig, "token-1", "user-1");
        ho.action(CRunBitlabs.ACTshow);

        Uri offerwall = nextStarted();
        assertEquals("token-1", offerwall.getQueryParameter("token"));
        assertEquals("user-1", offerwall.getQueryParameter("uid"));
    }

    @Test
    public void bitLabsFiresInitOnceAfterEachConfig() {
        CExtension ho = new CExtension(new CRunBitlabs());
        // This first init comes before any config and must fire nothing; after the config, the two
        // inits fire CNDinit only once.
        ho.action(CRunBitlabs.ACTinit);
        ho.action(CRunBitlabs.ACTconfig, "token-1", "user-1");
        ho.action(CRunBitlabs.ACTinit);
        ho.action(CRunBitlabs.ACTinit);
        assertEquals(List.of(CRunBitlabs.CNDinit), ho.events);
    }

    @Test
    public void playtimeOpensTheCatalogAtEachPlacement() {
        CExtension ho = new CExtension(new CRunPlayTime());
        ho.action(CRunPlayTime.ACTinit, "sdk-hash", "user-7");
        assertTrue(ho.condition(CRunPlayTime.CNDcheckinit));

        String[] placements = {"Main Menu", "Offerwalls", "Advertisement", "Other"};
        // Placement numbers are matched index by index with the names: 1, 2 and 3 give the first
        // three placements and 0 gives "Other".
        int[] numbers = {1, 2, 3, 0};
        for (int i = 0; i < numbers.length; i++) {
            ho.action(CRunPlayTime.ACTshow, numbers[i]);
            Uri catalog = nextStarted();
            assertEquals(placements[i], catalog.getQueryParameter("placement"));
            assertEquals("user-7", catalog.getQueryParameter("user_id"));
        }
    }

    @Test
    public void playtimeWithBlankHashStaysUninitializedAndShowsNothing() {
        CExtension ho = new CExtension(new CRunPlayTime());
        ho.action(CRunPlayTime.ACTinit, "", "user-7");
        assertFalse(ho.condition(CRunPlayTime.CNDcheckinit));

        ho.action(CRunPlayTime.ACTshow, 1);
        // Null here means no activity was started at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void playtimeConsentAndTermsFollowTheAppOpAndThePreference() {
        CExtension ho = new CExtension(new CRunPlayTime());
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // The consent condition is read from the app op on each call, so changing the mode flips
        // it without a new handle.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(ho.condition(CRunPlayTime.CNDhasconsent));
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(ho.condition(CRunPlayTime.CNDhasconsent));

        assertFalse(ho.condition(CRunPlayTime.CNDhasaccepted));
        // commit() writes synchronously, so the next condition call sees tos_accepted.
        app.getSharedPreferences("playtime", Context.MODE_PRIVATE).edit().putBoolean("tos_accepted", true).commit();
        assertTrue(ho.condition(CRunPlayTime.CNDhasaccepted));
    }
}
