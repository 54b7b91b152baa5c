package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;
import android.widget.FrameLayout;

import com.torrotra.sdk.ad.splash.HXSplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXRequestConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The loading rules, through the splash loader: best eCPM, its tie, the bid and load timers, events, failures. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private HxTestServer hx;
    private HXSplashAd ad;

    static String channel(int code, String slot, int bidType, int ecpm) {
        return "{\"channelId\":" + code + ",\"appId\":\"media-" + code + "\",\"appSecret\":\"secret\",\"spaceId\":\""
                + slot + "\",\"bidType\":" + bidType + ",\"ecpm\":" + ecpm + "}";
    }

    static String config(int bidTime, int isLog, String... channels) {
        return "{\"version\":1,\"appId\":\"hx-app\",\"expireTime\":3600000,\"spaces\":[{\"spaceId\":\"sp\","
                + "\"profit\":20,\"bidTime\":" + bidTime + ",\"isLog\":" + isLog + ",\"channels\":["
                + String.join(",", channels) + "]}]}";
    }

    private void load(String config, String spaceId) throws Exception {
        hx = new HxTestServer(config);
        HXSDK.init(app, new HXInitConfig.Builder().setAppId("hx-app").build());
        HxTestServer.await(() -> hx.answers("code") + hx.answers("HTTP") == 1);
        HxTestServer.settle(AdConfigManager.getInstance());
        ShadowLog.clear();
        ad = new HXSplashAd(app, new HXRequestConfig.Builder().setSpaceId(spaceId).setTimeout(2000).build(),
                HxTestServer.recorder(HXSplashListener.class, calls));
        ad.loadAd();
    }

    @After
    public void stop() {
        ad.destroy();
        hx.server.stop();
    }

    /** The field NAME of the ad's loader. */
    private Object loaderField(String name) {
        try {
            java.lang.reflect.Field loader = AdWrapper.class.getDeclaredField("loader");
            java.lang.reflect.Field field = AdLoader.class.getDeclaredField(name);
            loader.setAccessible(true);
            field.setAccessible(true);
            return field.get(loader.get(ad));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many channels of the load have loaded. */
    private int loaded() {
        return ((List<?>) loaderField("successAdapters")).size();
    }

    @Test
    public void theHigherEcpmWinsAndEachStepIsReported() throws Exception {
        load(config(1000, 0, channel(101, "oct:500", 1, 0), channel(104, "ptg:800", 1, 0)), "sp");
        HxTestServer.await(() -> calls.contains("onAdLoadSucceed"));
        assertEquals(640, ad.getEcpm());
        // Each report goes out on its own pool thread: the load's reports arrive before the ad shows.
        HxTestServer.await(() -> hx.events().size() == 2);
        ad.showAd(new FrameLayout(app));
        assertEquals(Arrays.asList("onAdLoadSucceed", "onAdExposed"), calls);
        HxTestServer.await(() -> hx.events().size() == 3);
        assertTrue(hx.events().get(0).contains("\"channelId\":0, ") && hx.events().get(0).contains("\"eventCode\":200"));
        assertTrue(hx.events().get(1).contains("\"channelId\":104, ") && hx.events().get(1).contains("\"ecpm\":640"));
        assertTrue(hx.events().get(2).contains("\"eventCode\":400"));
    }

    @Test
    public void onATieTheFirstLoadedStaysAndOnlyTheStartIsReportedWithoutLog() throws Exception {
        load(config(1000, 1, channel(101, "oct:500", 1, 0), channel(104, "ptg:500", 1, 0)), "sp");
        HxTestServer.await(() -> calls.contains("onAdLoadSucceed"));
        assertEquals(2, loaded());
        assertEquals("oct:500", ((BaseAdAdapter) loaderField("currentAdapter")).getSpaceId());
        Thread.sleep(200);
        assertEquals(1, hx.events().size());
        assertTrue(hx.events().get(0).contains("\"eventCode\":200"));
    }

    @Test
    public void theBidTimerEndsBiddingWithTheCandidateAndTheLoadTimerEndsAnEmptyLoad() throws Exception {
        load(config(500, 1, channel(104, "ptg", 0, 300), channel(999, "none", 1, 0)), "sp");
        HxTestServer.await(() -> loaded() == 1);
        assertEquals(Arrays.asList(), calls);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("onAdLoadSucceed"), calls);
        assertEquals(300, ad.getEcpm());

        ad.destroy();
        hx.server.stop();
        calls.clear();
        load(config(500, 1, channel(999, "none", 1, 0)), "sp");
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(), calls);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("onAdLoadFailed " + SdkConstants.adInvalidErrorCode), calls);
    }

    @Test
    public void aSpaceWithoutChannelsFailsAnUnknownOneFailsAfterItsRetry() throws Exception {
        load(config(500, 1), "sp");
        assertEquals(Arrays.asList("onAdLoadFailed " + SdkConstants.showErrorCode), calls);
        calls.clear();
        ad.destroy();
        ad = new HXSplashAd(app, new HXRequestConfig.Builder().setSpaceId("").setTimeout(2000).build(),
                HxTestServer.recorder(HXSplashListener.class, calls));
        ad.loadAd();
        HxTestServer.await(() -> hx.answers("code 200") == 2);
        HxTestServer.settle(AdConfigManager.getInstance());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("onAdLoadFailed " + SdkConstants.loadErrorCode), calls);
    }

    @Test
    public void withTheServerAnsweringAnErrorTheLoadFailsAfterItsRetry() throws Exception {
        load(config(500, 1, channel(104, "ptg", 0, 300)).replace("hx-app", "another-app"), "sp");
        HxTestServer.await(() -> hx.answers("code 403") == 2);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("onAdLoadFailed " + SdkConstants.loadErrorCode), calls);
    }
}
