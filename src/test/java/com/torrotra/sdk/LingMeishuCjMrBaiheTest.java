package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrotra.sdk.HxNetworkAdaptersTest.Recorder;
import com.torrotra.sdk.HxNetworkAdaptersTest.WithoutSdk;
import com.torrotra.sdk.ad.icon.HXIconAd;
import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.ad.icon.inner.HXIconListener;
import com.torrotra.sdk.ad.interstitial.HXInterstitialAd;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.ad.nativead.HXNativeAd;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener;
import com.torrotra.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.HXSplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.ad.unified.HXUnifiedNativeAd;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.torrotra.sdk.adapter.bhmob.HXBHMobIconAdapter;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hxserver.HxConfigServer;

/**
 * The HX networks Ling (102), Meishu (119), CJ (107), MR (112) and Baihe (106): every format loaded, priced and shown
 * through the HX ad classes on the config of examples/hx_networks_5.json, and the branches their adapters add.
 */
@RunWith(RobolectricTestRunner.class)
public class LingMeishuCjMrBaiheTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final IconRecorder rec = new IconRecorder();
    private HxConfigServer server;

    static class IconRecorder extends Recorder implements HXIconAdapterListener {
    }

    static AdParams2 channel(int code, String appId, String slotId) {
        return HxNetworkAdaptersTest.channel(code, appId, slotId);
    }

    /** Each test starts the HX SDK on the example config, with the networks' managers as a new process has them. */
    @Before
    public void startSdk() throws Exception {
        activity.setContentView(container);
        reset(LingSdkManager.class, MeishuSdkManager.class, AdSdkInitializer2.class, MRSdkManager.class,
                BaiheSdkManager.class, AdSdkManager.class, AdConfigManager.class);
        server = new HxConfigServer(Paths.get("examples/hx_networks_5.json"), line -> { });
        SdkConstants.apiUrl = base64(server.configUrl());
        SdkConstants.eventReportUrl = base64(server.eventUrl());
        RuntimeEnvironment.getApplication().getSharedPreferences(SdkConstants.configFileName, Context.MODE_PRIVATE)
                .edit().clear().commit();
        HXSDK.init(activity, new HXInitConfig.Builder().setAppId("hx5").build());
        await(() -> AdConfigManager.getInstance().getSpaceById("bh_icon") != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void reset(Class<?>... singletons) throws Exception {
        for (Class<?> singleton : singletons) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> stubLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdNetStub")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * A load of SPACE through the HX ad class for FORMAT as an app runs it: the listener's calls, the price, then what
     * showing the ad and clicking its view call back.
     */
    private List<String> job(String format, String space) throws Exception {
        List<String> calls = new ArrayList<>();
        List<?>[] ads = {null};
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HXSplashListener.class,
                HXInterstitialListener.class, HXRewardVideoListener.class, HXIconListener.class, HXNativeAdListener.class,
                HXUnifiedNativeAdListener.class, HXNativeAdInteractionListener.class,
                HXUnifiedNativeAdInteractionListener.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof List) {
                        ads[0] = (List<?>) args[0];
                    }
                    calls.add(method.getName() + (args != null && args[0] instanceof HXErrorInfo
                            ? " " + ((HXErrorInfo) args[0]).getCode() : ""));
                    return null;
                });
        HXRequestConfig config = new HXRequestConfig.Builder().setSpaceId(space).setTimeout(3000).setWidth(1080)
                .setHeight(1920).build();
        AdWrapper ad = format.equals("splash") ? new HXSplashAd(activity, config, (HXSplashListener) listener)
                : format.equals("interstitial") ? new HXInterstitialAd(activity, config, (HXInterstitialListener) listener)
                : format.equals("reward") ? new HXRewardVideoAd(activity, config, (HXRewardVideoListener) listener)
                : format.equals("native") ? new HXNativeAd(activity, config, (HXNativeAdListener) listener)
                : format.equals("unified") ? new HXUnifiedNativeAd(activity, config, (HXUnifiedNativeAdListener) listener)
                : new HXIconAd(activity, config, (HXIconListener) listener);
        ad.loadAd();
        await(() -> !calls.isEmpty());
        calls.add("ecpm " + ad.getEcpm());
        container.removeAllViews();
        if (format.equals("interstitial") || format.equals("reward")) {
            ad.showAd(activity);
        } else if (format.equals("native")) {
            for (Object item : ads[0]) {
                ((HXNativeAdData) item).setInteractionListener((HXNativeAdInteractionListener) listener);
                ((HXNativeAdData) item).render();
                idle();
                container.addView(((HXNativeAdData) item).getNativeAdView());
            }
        } else if (format.equals("unified")) {
            for (Object item : ads[0]) {
                FrameLayout adView = new FrameLayout(activity);
                container.addView(adView);
                ((HXUnifiedNativeAdData) item).registerViewForInteraction(adView, Collections.singletonList(adView),
                        null, (HXUnifiedNativeAdInteractionListener) listener);
            }
        } else if (ads[0] == null) {
            ad.showAd(container);
        }
        idle();
        for (View view = container; view != null; ) {
            view.performClick();
            view = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                    ? ((ViewGroup) view).getChildAt(0) : null;
        }
        ad.destroy();
        return calls;
    }

    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void lingLoadsEveryFormatAtItsPriceLessTheProfitShare() throws Exception {
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 270", "onAdExposed", "onAdClicked"),
                job("splash", "ling_splash"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 135", "onAdExposed"),
                job("interstitial", "ling_interstitial"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 90", "onAdExposed", "onReward"),
                job("reward", "ling_reward"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 189", "onRenderSuccess", "onAdExposed",
                "onAdClicked"), job("native", "ling_native"));
    }

    @Test
    public void meishuLoadsEveryFormat() throws Exception {
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 225", "onAdExposed", "onAdClicked"),
                job("splash", "meishu_splash"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 288", "onAdExposed"),
                job("interstitial", "meishu_interstitial"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 108", "onAdExposed", "onReward"),
                job("reward", "meishu_reward"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 81", "onRenderSuccess", "onAdExposed",
                "onAdClicked"), job("native", "meishu_native"));
    }

    @Test
    public void cjLoadsEveryFormatAfterItsInit() throws Exception {
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 252", "onAdExposed", "onAdClicked"),
                job("splash", "cj_splash"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 180", "onAdExposed"),
                job("interstitial", "cj_interstitial"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 360", "onAdExposed", "onVideoComplete", "onReward"),
                job("reward", "cj_reward"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 135", "onRenderSuccess", "onAdExposed",
                "onAdClicked"), job("native", "cj_native"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 234", "onAdExposed", "onAdClicked"),
                job("unified", "cj_unified"));
    }

    @Test
    public void mrLoadsEveryFormat() throws Exception {
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 180", "onAdExposed", "onAdClicked"),
                job("splash", "mr_splash"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 90", "onAdExposed"),
                job("interstitial", "mr_interstitial"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 342", "onAdExposed", "onVideoComplete", "onReward"),
                job("reward", "mr_reward"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 450", "onRenderSuccess", "onAdExposed",
                "onAdClicked"), job("native", "mr_native"));
    }

    @Test
    public void baiheLoadsTheIconAndTheHighestOfFourSplashBidsWins() throws Exception {
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 162", "onAdExposed", "onAdClicked"),
                job("icon", "bh_icon"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 270", "onAdExposed", "onAdClicked"),
                job("splash", "bid_splash"));
        assertEquals(Arrays.asList("onAdLoadFailed " + SdkConstants.adInvalidErrorCode, "ecpm 0"),
                job("icon", "bh_blank"));
    }

    @Test
    public void aMissingSdkFailsTheLoadWith4001() throws Exception {
        String[][] cases = {
                {"com.torrotra.sdk.ling.core.AdSdk", "com.torrotra.sdk.SplashAdapter2",
                        "com.torrotra.sdk.LingSdkManager", "102"},
                {"com.meishu.sdk.core.AdSdk", "com.torrotra.sdk.NativeAdapter2",
                        "com.torrotra.sdk.MeishuSdkManager", "119"},
                {"com.torrotra.sdk.ling.CJMobileAd", "com.torrotra.sdk.CjRewardVideoAdapter",
                        "com.torrotra.sdk.AdSdkInitializer2", "107"},
                {"com.torrotra.sdk.mr.MRSDK", "com.torrotra.sdk.MRInterstitialAdapter",
                        "com.torrotra.sdk.MRSdkManager", "112"},
                {"com.bravalia.ad.BHAdSdk", "com.torrotra.sdk.adapter.bhmob.HXBHMobIconAdapter",
                        "com.torrotra.sdk.BaiheSdkManager", "106"}};
        for (String[] c : cases) {
            Class<?> adapter = new WithoutSdk(c[0], c[1], c[2], "com.torrotra.sdk.ClassUtils").loadClass(c[1]);
            IconRecorder recorder = new IconRecorder();
            ((BaseAdAdapter) adapter.getConstructors()[0].newInstance(activity,
                    channel(Integer.parseInt(c[3]), "app", "s:100"), recorder)).load2();
            idle();
            assertEquals(c[1], Arrays.asList("failed 4001"), recorder.calls);
        }
    }

    @Test
    public void aFailedInitFailsTheLoad() {
        new CjSplashAdapter(activity, channel(107, "", "cs:100"), rec).load2();
        idle();
        new HXBHMobIconAdapter(activity, channel(106, "", "bi:100"), rec).load2();
        idle();
        assertEquals(Arrays.asList("failed -1", "failed -1"), rec.calls);
    }

    @Test
    public void aBlankSlotIdOrAMissingActivityFailsTheLoad() {
        new InterstitialAdapter3(activity, channel(102, "lh", ""), rec).load2();
        new MeishuRewardVideoAdapter(activity, channel(119, "ms", ""), rec).load2();
        new NativeExpressAdapter3(activity, channel(107, "cj", ""), rec).load2();
        new MrSplashAdapter(activity, channel(112, "mr", ""), rec).load2();
        new HXBHMobIconAdapter(activity, channel(106, "bh", ""), rec).load2();
        idle();
        idle();
        new InterstitialAdapter3(activity.getApplication(), channel(102, "lh", "li:100"), rec).load2();
        new HXBHMobIconAdapter(activity.getApplication(), channel(106, "bh", "bi:100"), rec).load2();
        assertEquals(Arrays.asList("failed 40001", "failed 40001", "failed 40001", "failed 40001", "failed 40001",
                "failed 2003", "failed 2003"), rec.calls);
    }

    @Test
    public void thePriceIsTheSdksLessTheProfitShareUnlessBiddingIsOff() {
        AdParams2 fixed = channel(106, "bh", "bi:1000");
        fixed.setRenderType(SdkConstants.stateIdle);
        BaseAdAdapter[] adapters = {new SplashAdapter2(activity, channel(102, "lh", "ls:1000"), rec),
                new MeishuInterstitialAdapter(activity, channel(119, "ms", "mi:1000"), rec),
                new CjRenderNativeAdapter(activity, channel(107, "cj", "cu:1000"), rec),
                new NativeAdapter(activity, channel(112, "mr", "mn:1000"), rec),
                new HXBHMobIconAdapter(activity, fixed, rec)};
        for (BaseAdAdapter adapter : adapters) {
            assertEquals(50, adapter.getEcpm());
            adapter.load2();
            idle();
            idle();
        }
        assertEquals(Arrays.asList("loaded", "loaded", "loaded", "loaded", "loaded"), rec.calls);
        for (int i = 0; i < 4; i++) {
            assertEquals(900, adapters[i].getEcpm());
        }
        assertEquals(50, adapters[4].getEcpm());
    }

    @Test
    public void winAndLossNoticesReachTheSdkInItsTerms() {
        BaseAdAdapter ling = new SplashAdapter2(activity, channel(102, "lh", "ls:300"), rec);
        BaseAdAdapter meishu = new NativeAdapter2(activity, channel(119, "ms", "mn:300"), rec);
        BaseAdAdapter cj = new InterstitialAdapter5(activity, channel(107, "cj", "ci:300"), rec);
        BaseAdAdapter mr = new MrRewardVideoAdapter(activity, channel(112, "mr", "mr:300"), rec);
        BaseAdAdapter baihe = new HXBHMobIconAdapter(activity, channel(106, "bh", "bi:300"), rec);
        for (BaseAdAdapter adapter : Arrays.asList(ling, meishu, cj, mr, baihe)) {
            adapter.load2();
            idle();
            idle();
        }
        ShadowLog.clear();
        for (int reason = 1; reason <= 3; reason++) {
            Map<String, Object> loss = new HashMap<>();
            loss.put("lossReason", reason);
            loss.put("winPrice", 500);
            (reason == 1 ? ling : meishu).sendBidLoss(loss);
        }
        Map<String, Object> win = Collections.singletonMap("winPrice", 280);
        for (BaseAdAdapter adapter : Arrays.asList(ling, meishu, cj, mr, baihe)) {
            adapter.sendBidWin(win);
            adapter.sendBidLoss(win);
        }
        assertEquals(Arrays.asList("ls:300 loss notice {winPrice=500, lossReason=1}",
                "mn:300 loss notice {winPrice=500, lossReason=101}", "mn:300 loss notice {winPrice=500, lossReason=10001}",
                "ls:300 win notice {highestLossPrice=279}", "ls:300 loss notice {winPrice=280}",
                "mn:300 win notice {highestLossPrice=279}", "mn:300 loss notice {winPrice=280}",
                "bi:300 win notice 300", "bi:300 loss notice 280"), stubLog());
    }

    @Test
    public void releaseDestroysTheSdkAdAndEndsTheCallbacks() {
        BaseAdAdapter splash = new SplashAdapter2(activity, channel(102, "lh", "ls:100"), rec);
        splash.load2();
        splash.release();
        idle();
        BaseAdAdapter nativeAd = new NativeAdapter(activity, channel(112, "mr", "mn:100"), rec);
        nativeAd.load2();
        idle();
        assertTrue(nativeAd.isReady());
        nativeAd.release();
        assertFalse(nativeAd.isReady());
        assertNull(nativeAd.getNativeAdList());
        BaseAdAdapter icon = new HXBHMobIconAdapter(activity, channel(106, "bh", "bi:100"), rec);
        icon.load2();
        idle();
        idle();
        icon.showAd(container);
        icon.release();
        assertEquals(0, ((ViewGroup) container.getChildAt(0)).getChildCount());
        assertEquals(Arrays.asList("loaded", "loaded", "exposed"), rec.calls);
    }
}
