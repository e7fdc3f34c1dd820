/*
 * Checks the rewarded ad extensions by the condition numbers their handles record, calling
 * ACTloadad repeatedly as the game's frames would. A load or show shows up in events only after a
 * later ACTloadad. After a shown ad closes, a new load fires only once enough frames have passed.
 */
package Extensions;

import static org.junit.Assert.assertEquals;

import Objects.CExtension;
import Runtime.MMFRuntime;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {

    @Before
    public void startRuntime() {
        Robolectric.buildActivity(MMFRuntime.class).setup();
    }

    /** ACTloadad, action 0 of both extensions, as the game calls it every frame. */
    private static void loop(CExtension ho, int times) {
        for (int i = 0; i < times; i++) {
            ho.action(0);
        }
    }

    @Test
    public void appLovinLoadsShowsAndRewards() {
        CExtension ho = new CExtension(new CRunapplovin());
        ho.action(CRunapplovin.ACTinit);
        ho.action(CRunapplovin.ACTloadad);
        assertEquals(List.of(CRunapplovin.CNDloaded), ho.events);

        ho.action(CRunapplovin.ACTshow);
        ho.action(CRunapplovin.ACTloadad);
        // The completed condition arrives with the ACTloadad after the show.
        assertEquals(List.of(CRunapplovin.CNDloaded, CRunapplovin.CNDcomplete), ho.events);
    }

    @Test
    public void appLovinShowWithoutReadyAdFails() {
        CExtension ho = new CExtension(new CRunapplovin());
        // Showing before init, with no ad ready, fires CNDfailed.
        ho.action(CRunapplovin.ACTshow);
        ho.action(CRunapplovin.ACTloadad);
        assertEquals(List.of(CRunapplovin.CNDfailed), ho.events);
    }

    @Test
    public void appLovinReloadsOnlyPastTheDelayThreshold() {
        CExtension ho = new CExtension(new CRunapplovin());
        ho.action(CRunapplovin.ACTinit);
        // The shown ad leaves nothing cached, and hiding it starts the delay at 600.
        ho.action(CRunapplovin.ACTshow);
        // After 400 frames no new load has fired and two more bring the reload, so it lands on the
        // 401st or 402nd frame after the show.
        loop(ho, 400);
        assertEquals(List.of(CRunapplovin.CNDloaded, CRunapplovin.CNDcomplete), ho.events);

        loop(ho, 2);
        assertEquals(List.of(CRunapplovin.CNDloaded, CRunapplovin.CNDcomplete, CRunapplovin.CNDloaded), ho.events);
    }

    @Test
    public void inMobiInitializesLoadsShowsAndRewards() {
        CExtension ho = new CExtension(new CRuninmobi());
        ho.action(CRuninmobi.ACTinit, "account-id", "", 1);
        ho.action(CRuninmobi.ACTloadad);
        // Without action 2, two loads still give only CNDinitialized; the ad loads once action 2
        // has run.
        ho.action(CRuninmobi.ACTloadad);
        assertEquals(List.of(CRuninmobi.CNDinitialized), ho.events);

        ho.action(2);
        ho.action(CRuninmobi.ACTloadad);
        ho.action(CRuninmobi.ACTshowinterstitial);
        ho.action(CRuninmobi.ACTloadad);
        assertEquals(List.of(CRuninmobi.CNDinitialized, CRuninmobi.CNDloaded, CRuninmobi.CNDcomplete), ho.events);
    }

    @Test
    public void inMobiShowsNothingWithoutCachedAd() {
        CExtension ho = new CExtension(new CRuninmobi());
        // With no ad cached the show pushes nothing beyond CNDinitialized.
        ho.action(CRuninmobi.ACTinit, "account-id", "", 3);
        ho.action(CRuninmobi.ACTshowinterstitial);
        ho.action(CRuninmobi.ACTloadad);
        assertEquals(List.of(CRuninmobi.CNDinitialized), ho.events);
    }

    @Test
    public void inMobiBlankAccountStaysUninitialized() {
        CExtension ho = new CExtension(new CRuninmobi());
        // A single space counts as blank, so nothing fires even after action 2 and 1000 frames.
        ho.action(CRuninmobi.ACTinit, " ", "", 0);
        ho.action(2);
        loop(ho, 1000);
        assertEquals(List.of(), ho.events);
    }

    @Test
    public void inMobiReloadsOnlyPastTheDelayThreshold() {
        CExtension ho = new CExtension(new CRuninmobi());
        ho.action(CRuninmobi.ACTinit, "account-id", "", 1);
        ho.action(2);
        // Dismissing the shown ad starts the delay at 600.
        ho.action(CRuninmobi.ACTshowinterstitial);
        // Here CNDinitialized follows loaded and complete. After 300 frames there is no reload
        // yet, and two more add one at index 3, so it lands on the 301st or 302nd frame.
        loop(ho, 300);
        List<Integer> shown = List.of(CRuninmobi.CNDloaded, CRuninmobi.CNDcomplete, CRuninmobi.CNDinitialized);
        assertEquals(shown, ho.events);

        loop(ho, 2);
        assertEquals(CRuninmobi.CNDloaded, (int) ho.events.get(3));
    }
}
