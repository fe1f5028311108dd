/*
 * Checks the ad setup driven by the home screen and the saved-pictures screen. Each test serves a
 * fresh temporary folder through StubServer, writes an ad configuration there and starts
 * MainActivity. It then reads what landed in AdPrefs. Other tests preset AdPrefs directly and
 * inspect which banner view the home screen builds. The last test checks the fullscreen counter
 * and interstitial state across repeated SavedImage launches. A registered request listener plus
 * Waits.until bridge the real network thread and the idled main looper.
 */
package cartoon.prisma.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Serves as the stub server's web root; JUnit creates and deletes a new one for each test.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(root.getRoot());
        // interstitialState is static, so it is reset to "load" before each test rather than
        // relying on the previous test's end state.
        AdManager.interstitialState = "load";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the inner settings JSON: both type fields plus six keys each set to "<key>-key",
     * skipping the one named by omit. Every quote is then backslash-escaped so the text can sit
     * inside a JSON string. Example: config("0","2","inmobi") gives the two types and five keys,
     * with inmobi absent.
     */
    private static String config(String banner, String full, String omit) {
        StringBuilder settings = new StringBuilder("{\"adType_banner\":\"" + banner + "\",\"adType_full\":\"" + full + "\"");
        for (String key : new String[]{"f_banner", "f_full", "ad1", "ad2", "appnext", "inmobi"}) {
            // An empty omit matches no key, so all six are written.
            if (!key.equals(omit)) {
                settings.append(",\"").append(key).append("\":\"").append(key).append("-key\"");
            }
        }
        return settings.append('}').toString().replace("\"", "\\\"");
    }

    /** Opens the home screen and waits until its ad-configuration request has been answered. */
    private void openHomeWith(String adverJson) throws Exception {
        // The answer is written under apps/ads/adver.json in the served root before the activity
        // starts.
        File adver = new File(root.getRoot(), "apps/ads/adver.json");
        adver.getParentFile().mkdirs();
        Files.write(adver.toPath(), adverJson.getBytes(StandardCharsets.UTF_8));
        AtomicBoolean answered = new AtomicBoolean();
        // The listener is added before the activity is built so the first response cannot finish
        // unseen; it fires when any request on the shared queue completes.
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestFinishedListener(request -> answered.set(true));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls up to 200 times at 50 ms, idling the main looper between checks so response
        // callbacks run.
        Waits.until(answered::get);
    }

    @Test
    public void configurationStoresTypesAndMappedKeys() throws Exception {
        // Banner type 0 is expected to pick the ad1 key, and fullscreen type 2 the appnext key.
        openHomeWith("{\"cartoon.prisma.filter\": \"" + config("0", "2", "") + "\"}");
        assertEquals("0", AdPrefs.getAdsType());
        assertEquals("ad1-key", AdPrefs.getKey1());
        assertEquals("2", AdPrefs.getAdsType1());
        assertEquals("appnext-key", AdPrefs.getKey2());

        // Banner type 1 is expected to pick f_banner; fullscreen type 7 has no mapping, so key2
        // becomes empty.
        openHomeWith("{\"cartoon.prisma.filter\": \"" + config("1", "7", "") + "\"}");
        assertEquals("f_banner-key", AdPrefs.getKey1());
        assertEquals("", AdPrefs.getKey2());
    }

    @Test
    public void incompleteConfigurationChangesNothing() throws Exception {
        // Preset values must survive both answers below: one lacks the inmobi key and one is filed
        // under another package name.
        AdPrefs.setAdsType("1");
        AdPrefs.setKey1("kept");
        openHomeWith("{\"cartoon.prisma.filter\": \"" + config("0", "0", "inmobi") + "\"}");
        openHomeWith("{\"other.package\": \"" + config("0", "0", "") + "\"}");
        assertEquals("1", AdPrefs.getAdsType());
        assertEquals("kept", AdPrefs.getKey1());
        // The fullscreen type was never set, so it still reads as empty.
        assertEquals("", AdPrefs.getAdsType1());
    }

    @Test
    public void requestQueueKeepsNoActivity() throws Exception {
        // Clears the singleton by reflection so the next MainActivity creates it afresh.
        Field instance = VolleySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        Field appContext = VolleySingleton.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // The queue's context must not be an Activity, so the singleton cannot hold a screen
        // alive.
        assertFalse(appContext.get(null) instanceof Activity);
    }

    private LinearLayout bannerOfHome(String type, String key) {
        AdPrefs.setAdsType(type);
        AdPrefs.setKey1(key);
        // Returns the home screen's ad container after presetting the banner type and key.
        return Robolectric.buildActivity(MainActivity.class).setup().get().adLayout;
    }

    @Test
    public void bannerFollowsTypeAndKey() {
        // Type 0 with a key adds a Google AdView, yet the container ends up hidden and the log
        // holds "Google Banner Ads - 3".
        LinearLayout google = bannerOfHome("0", "google-banner");
        assertTrue(google.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, google.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Answers").toString().contains("Google Banner Ads - 3"));

        // An empty key hides the container regardless of type.
        assertEquals(View.GONE, bannerOfHome("0", "").getVisibility());
        assertTrue(bannerOfHome("1", "fb-banner").getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(bannerOfHome("2", "appnext-banner").getChildAt(0) instanceof com.appnext.banners.BannerView);
    }

    @Test
    public void fullscreenLoadsOnEveryFourthCall() {
        // For each fullscreen type, launches 1 to 3 only raise the counter. The fourth resets it
        // to 0 and starts a load, shown as "inprogress". Idling the looper settles the state back
        // to "load".
        for (String type : new String[]{"0", "1", "2"}) {
            AdPrefs.setAdsType1(type);
            AdPrefs.setKey2("full-" + type);
            for (int count = 1; count <= 3; count++) {
                Robolectric.buildActivity(SavedImage.class).create();
                assertEquals(count, AdPrefs.getFullScreenCount());
                assertEquals("load", AdManager.interstitialState);
            }
            Robolectric.buildActivity(SavedImage.class).create();
            assertEquals(0, AdPrefs.getFullScreenCount());
            assertEquals("inprogress", AdManager.interstitialState);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("load", AdManager.interstitialState);
        }
        // Type 1 is expected to log a Facebook no-fill message naming its key.
        assertTrue(ShadowLog.getLogsForTag("Answers").toString().contains("Facebook Full Ads - No fill for placement full-1"));
    }
}
