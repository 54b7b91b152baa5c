package flutter.ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.pro.top.pro_ad_flutter.ad.ProSplashAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The rules that the channel's jobs rest on: init before the splash, release everywhere, the failures. */
@RunWith(RobolectricTestRunner.class)
public class AdFlutterPluginTest {
    private static final String[] LOADS =
            {"loadBannerAd", "loadInterstitialAd", "loadNativeExpressAd", "loadNativeAd", "loadServiceAd"};
    private AdChannel dart;
    private Application app;

    @Before
    public void attach() {
        dart = new AdChannel();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loadSplashAdBeforeInitWaitsForInit() {
        dart.call("loadSplashAd", "posId", "p1", "adId", "s1");
        assertNull(shadowOf(app).getNextStartedActivity());
        dart.call("init", "appId", "app-1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProSplashAdActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void releaseAdReachesEveryManagerAndView() {
        Robolectric.buildActivity(Activity.class).setup();
        dart.call("init", "appId", "app-1");
        for (String load : LOADS) {
            dart.call(load, "posId", "p", "adId", "x", "adWidth", 100.0, "adHeight", 50.0);
        }
        ViewGroup[] views = {dart.view("viewTypeBwtBannerAd", "x"), dart.view("BwtNativeExpressAd", "x"),
                dart.view("viewTypeBwtNativeAd", "x"), dart.view("viewTypeBwtServiceAd", "x")};
        dart.call("releaseAd", "adId", "x");
        assertTrue(BannerAdManager.getInstance().getAds().isEmpty());
        assertTrue(InterstitialAdManager.getInstance().ads.isEmpty());
        assertNull(NativeExpressAdManager.getInstance().getAd("x"));
        assertTrue(UnifiedAdManager.getInstance().getAds().isEmpty());
        assertTrue(ServiceAdManager.getInstance().getAds().isEmpty());
        for (ViewGroup view : views) {
            assertEquals(0, view.getChildCount());
        }
    }

    @Test
    public void loadsFailWithoutAnActivityAndWithABlankPosId() {
        for (String load : LOADS) {
            dart.call(load, "posId", "p", "adId", load);
        }
        Robolectric.buildActivity(Activity.class).setup();
        dart.call("init", "appId", "app-1");
        for (String load : LOADS) {
            dart.call(load, "posId", "", "adId", load);
        }
        dart.call("loadSplashAd", "posId", "", "adId", "s");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(ProSplashAdActivity.class, intent).setup().get().isFinishing());
        assertEquals(2 * LOADS.length + 1, dart.events.size());
        for (int i = 0; i < dart.events.size(); i++) {
            Map<String, Object> event = dart.events.get(i);
            assertEquals("OnAdFailed", event.get("adEvent"));
            assertTrue((String) event.get("adMsg"), ((String) event.get("adMsg"))
                    .startsWith(i < LOADS.length ? "code: -1," : "code: 40001,"));
        }
    }
}
