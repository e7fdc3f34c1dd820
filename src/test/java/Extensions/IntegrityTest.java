/*
 * Checks that CRunintegrity's verify action accepts a nonce of 16 to 500 characters and reports
 * success or failure through conditions that read true only once.
 */
package Extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Objects.CExtension;
import Runtime.MMFRuntime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntegrityTest {
    /**
     * 26 characters, inside the accepted range.
     */
    private static final String NONCE = "bm9uY2UtZm9yLWx0Yy10ZXN0cw";
    private CExtension ho;

    @Before
    public void startRuntime() {
        Robolectric.buildActivity(MMFRuntime.class).setup();
        ho = new CExtension(new CRunintegrity());
    }

    @Test
    public void goodNonceIsVerifiedOnceWithItsToken() {
        ho.action(CRunintegrity.ACTverify, NONCE);

        assertTrue(ho.condition(CRunintegrity.CNDverified));
        // The second read is false because reading the verified condition clears it.
        assertFalse(ho.condition(CRunintegrity.CNDverified));
        assertFalse(ho.condition(CRunintegrity.CNDfailed));
        assertEquals("crypto.aliens.ltc." + NONCE, ho.expression(CRunintegrity.EXPtoken).getString());
    }

    @Test
    public void badNonceFailsOnceAndKeepsTheEarlierToken() {
        ho.action(CRunintegrity.ACTverify, NONCE);
        // 7 characters, under the minimum, and the failure leaves the token from the earlier good
        // nonce in place.
        ho.action(CRunintegrity.ACTverify, "c2hvcnQ");

        assertTrue(ho.condition(CRunintegrity.CNDfailed));
        assertFalse(ho.condition(CRunintegrity.CNDfailed));
        assertEquals("Nonce must be 16 to 500 characters long", ho.expression(CRunintegrity.EXPerror).getString());
        assertEquals("crypto.aliens.ltc." + NONCE, ho.expression(CRunintegrity.EXPtoken).getString());
    }
}
