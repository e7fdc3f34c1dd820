/*
 * Checks VpaidResourceClient's interception. A vpaid.js request gets the wrapper script,
 * vpaid_iframe.html gets a frame page that loads vpaid_creative.js, and that file is served from
 * the local creative path. Other files, non-http schemes and a missing creative are left to the
 * WebView by returning null. The last test runs the wrapper in Rhino to show that it queues
 * creative events and passes them to the app one at a time through window.location.
 */
package sg.bigo.ads.vpaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VpaidResourceClientTest {
    /**
     * TemporaryFolder gives each test a new folder and deletes it afterwards, so the creative file
     * starts out absent.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File creative;
    private WebView view;
    private VpaidResourceClient client;

    @Before
    public void setUp() {
        // Only the path is fixed here, and tests that need the creative write it themselves.
        creative = new File(folder.getRoot(), "creative.js");
        view = new WebView(RuntimeEnvironment.getApplication());
        client = new VpaidResourceClient(creative.getPath());
        view.setWebViewClient(client);
    }

    private static String text(WebResourceResponse response) throws Exception {
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void servesTheWrapperTheFrameAndTheLocalCreative() throws Exception {
        byte[] script = "var creative = 1;".getBytes(StandardCharsets.UTF_8);
        Files.write(creative.toPath(), script);

        // An upper-case path with a query string still matches the wrapper.
        WebResourceResponse wrapper = client.shouldInterceptRequest(view, "https://cdn.example.com/Ads/VPAID.js?v=2");
        assertEquals("text/javascript", wrapper.getMimeType());
        assertTrue(text(wrapper).contains("var VPAIDWrapper"));

        WebResourceResponse frame = client.shouldInterceptRequest(view, "http://cdn.example.com/vpaid_iframe.html");
        assertEquals("text/html", frame.getMimeType());
        // The frame names vpaid_creative.js, so its load comes back through this client.
        assertTrue(text(frame).contains("vpaid_creative.js"));

        WebResourceResponse local = client.shouldInterceptRequest(view, "https://cdn.example.com/vpaid_creative.js");
        assertArrayEquals(script, local.getData().readAllBytes());
    }

    @Test
    public void leavesMissingCreativeOtherFilesAndNonHttpUrlsToTheWebView() {
        assertNull(client.shouldInterceptRequest(view, "https://cdn.example.com/vpaid_creative.js"));
        assertNull(client.shouldInterceptRequest(view, "https://cdn.example.com/other.js"));
        // A matching file name under a file URI is not intercepted.
        assertNull(client.shouldInterceptRequest(view, "file:///android_asset/vpaid.js"));
    }

    @Test
    public void wrapperHandsQueuedCreativeEventsToTheAppInTheOrderTheyFired() throws Exception {
        String wrapper = text(client.shouldInterceptRequest(view, "https://cdn.example.com/vpaid.js"));
        Context js = Context.enter();
        try {
            Scriptable scope = js.initStandardObjects();
            // The wrapper refers to window and console, which Rhino's standard objects lack.
            js.evaluateString(scope, "var window = {}, console = {log: function() {}};", "page", 1, null);
            js.evaluateString(scope, wrapper, "vpaid.js", 1, null);
            // After three events, window.location shows only the first, and each
            // nativeCallComplete advances it to the next queued event, so the app acknowledges
            // each event before getting the next.
            Object calls = js.evaluateString(scope,
                    "var creative = {subscribe: function() {}, unsubscribe: function() {}};\n"
                    + "var methods = ['handshakeVersion', 'initAd', 'startAd', 'stopAd', 'resizeAd', 'pauseAd', 'expandAd', 'collapseAd'];\n"
                    + "for (var i = 0; i < methods.length; i++) creative[methods[i]] = function() {};\n"
                    + "var ad = new VPAIDWrapper(creative, {style: {}}, null, {});\n"
                    + "ad.onAdVideoStart(); ad.onAdVideoFirstQuartile(); ad.onAdVideoMidpoint();\n"
                    + "var seen = [window.location];\n"
                    + "ad.nativeCallComplete(); seen.push(window.location);\n"
                    + "ad.nativeCallComplete(); seen.push(window.location);\n"
                    + "seen.join(' ')", "test", 1, null);
            assertEquals("vpaid://onAdVideoStart vpaid://onAdVideoFirstQuartile vpaid://onAdVideoMidpoint",
                    Context.toString(calls));
        } finally {
            // Context.exit pairs with enter on this thread even when an evaluation throws.
            Context.exit();
        }
    }
}
