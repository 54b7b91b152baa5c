package com.torrotra.sdk;

import static com.torrotra.sdk.HxNetworkAdaptersTest.channel;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fl.saas.ydsdk.manager.YdConfig;
import com.torrotra.sdk.HxNetworkAdaptersTest.Recorder;
import com.torrotra.sdk.HxNetworkAdaptersTest.WithoutSdk;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdSDK;
import com.torrotra.sdk.ling.rma.AdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The branches that the AdSdk (113, 116), FL (114) and Magic (115) adapters add to an HX load. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkFlMagicAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder rec = new Recorder();
    private final FrameLayout container = new FrameLayout(activity);
    private HxTestServer server;

    /** Each test starts the HX SDK on the example config, with the networks' SDKs as a new process has them. */
    @Before
    public void startSdk() throws Exception {
        server = new HxTestServer(new String(Files.readAllBytes(Paths.get("examples/hx_networks_7.json")), UTF_8));
        Object[][] fields = {{SdkInitializer.class, "instance", null}, {SdkInitializer3.class, "instance", null},
                {FlSdkInitializer.class, "instance", null}, {MagicAdManager.class, "instance", null},
                {AdSdk.class, "config", null}, {MagicAdSDK.class, "appId", null},
                {YdConfig.class, "appId", YdConfig.getInstance()}, {com.torrotra.sdk.rma.AdSdk.class, "config", null},
                {YdConfig.class, "appId", com.torrotra.sdk.ling.fl.saas.adx.api.FLConfig.getInstance()}};
        for (Object[] f : fields) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(f[2], null);
        }
        activity.setContentView(container);
        HXSDK.init(activity, new HXInitConfig.Builder().setAppId("hx-demo-7").build());
        HxTestServer.await(() -> AdConfigManager.getInstance().getSpaceById("magic-noapp") != null);
    }

    @After
    public void stopServer() {
        server.server.stop();
    }

    /**
     * A load of SPACE through the HX loader for FORMAT as the HX ad classes run it: the listener's calls, the price,
     * then what showing the ad and clicking its view call back.
     */
    private List<String> job(String format, String space) throws Exception {
        List<String> calls = new ArrayList<>();
        HXRequestConfig config = new HXRequestConfig.Builder().setSpaceId(space).setTimeout(3000).setWidth(1080)
                .setHeight(1920).build();
        HXSplashListener listener = (HXSplashListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HXSplashListener.class, HXInterstitialListener.class, HXRewardVideoListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args[0] instanceof HXErrorInfo
                            ? " " + ((HXErrorInfo) args[0]).getCode() : ""));
                    return null;
                });
        AdLoader loader = format.equals("splash") ? new SplashAdapter(activity, config, listener)
                : format.equals("interstitial") ? new InterstitialAdapterFactory(activity, config, listener)
                : format.equals("reward") ? new RewardVideoAdapter6(activity, config, listener)
                : new SdkAdapterFactory(activity, config, listener);
        loader.loadAd();
        HxTestServer.await(() -> !calls.isEmpty());
        calls.add("ecpm " + loader.getPrice());
        container.removeAllViews();
        if (format.equals("interstitial") || format.equals("reward")) {
            loader.showAdInContext(activity);
        } else if (format.equals("native")) {
            for (HXNativeAdData ad : loader.getNativeAds()) {
                ad.setInteractionListener(null);
                ad.render();
                container.addView(ad.getNativeAdView());
            }
        } else {
            loader.showAd(container);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (View view = container; view != null; ) {
            view.performClick();
            view = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                    ? ((ViewGroup) view).getChildAt(0) : null;
        }
        loader.destroy();
        return calls;
    }

    @Test
    public void adSdkLoadsEveryFormatUnderBothCodes() throws Exception {
        for (String[] network : new String[][]{{"adsdk", "270"}, {"rma", "360"}}) {
            assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm " + network[1], "onAdExposed", "onAdClicked"),
                    job("splash", network[0] + "-splash"));
            assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm " + network[1], "onAdExposed", "onAdClosed"),
                    job("interstitial", network[0] + "-interstitial"));
            assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm " + network[1], "onAdExposed", "onVideoComplete",
                    "onReward", "onAdClosed"), job("reward", network[0] + "-reward"));
            assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm " + network[1], "onAdExposed", "onAdClicked"),
                    job("native", network[0] + "-native"));
        }
    }

    @Test
    public void flLoadsEveryFormat() throws Exception {
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 450", "onAdExposed", "onAdClosed", "onAdClicked"),
                job("splash", "fl-splash"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 450", "onAdExposed", "onAdClosed"),
                job("interstitial", "fl-interstitial"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 450", "onAdExposed", "onVideoComplete", "onReward",
                "onAdClosed"), job("reward", "fl-reward"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 450", "onAdExposed", "onAdClicked"),
                job("native", "fl-native"));
    }

    @Test
    public void magicLoadsEveryFormatAfterItsInit() throws Exception {
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 180", "onAdExposed", "onAdClosed", "onAdClicked"),
                job("splash", "magic-splash"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 180", "onAdExposed", "onAdClosed"),
                job("interstitial", "magic-interstitial"));
        // the reward closes on the video's finish and again on the SDK's close
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 180", "onAdExposed", "onReward", "onAdClosed",
                "onAdClosed"), job("reward", "magic-reward"));
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 180", "onAdExposed", "onAdClicked"),
                job("native", "magic-native"));
    }

    @Test
    public void theHighestOfFourBidsWins() throws Exception {
        assertEquals(Arrays.asList("onAdLoadSucceed", "ecpm 450", "onAdExposed", "onAdClicked"),
                job("native", "all-native"));
    }

    /** Runs the main looper until the adapters called back (Magic inits through the SDK's executor). */
    private void idle(int calls) throws InterruptedException {
        for (int i = 0; i < 200 && rec.calls.size() < calls; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(i == 0 ? 0 : 10);
        }
        assertEquals(rec.calls.toString(), calls, rec.calls.size());
    }

    private static List<String> stubLog(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void aMissingSdkFailsTheLoadWith4001() throws Exception {
        String[][] cases = {
                {"com.torrotra.sdk.ling.rma.AdSdk", "com.torrotra.sdk.AdSdkInterstitialAdapter",
                        "com.torrotra.sdk.SdkInitializer", "113"},
                {"com.torrotra.sdk.rma.AdSdk", "com.torrotra.sdk.RewardVideoAdapter5",
                        "com.torrotra.sdk.SdkInitializer3", "116"},
                {"com.torrotra.sdk.ling.fl.saas.adx.api.FLConfig", "com.torrotra.sdk.NativeAdapter3",
                        "com.torrotra.sdk.FlSdkInitializer", "114"},
                {"com.torrotra.sdk.ling.mc.mgc.manage.MagicAdSDK", "com.torrotra.sdk.SplashAdapter3",
                        "com.torrotra.sdk.MagicAdManager", "115"}};
        for (String[] c : cases) {
            Class<?> adapter = new WithoutSdk(c[0], c[1], c[2], "com.torrotra.sdk.ClassUtils").loadClass(c[1]);
            Recorder recorder = new Recorder();
            ((BaseAdAdapter) adapter.getConstructors()[0].newInstance(activity,
                    channel(Integer.parseInt(c[3]), "app", "s:100"), recorder)).load2();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], Arrays.asList("failed 4001"), recorder.calls);
        }
    }

    @Test
    public void aFailedInitFailsTheLoad() throws Exception {
        new SplashAdAdapter2(activity, channel(113, "", "as:100"), rec).load2();
        idle(1);
        new FlInterstitialAdapter(activity, channel(114, "", "fi:100"), rec).load2();
        idle(2);
        new RewardVideoAdAdapter(activity, channel(115, "", "mr:100"), rec).load2();
        idle(3);
        assertEquals(Arrays.asList("failed 40001", "failed 10000", "failed -1"), rec.calls);
    }

    @Test
    public void aBlankSlotIdFailsTheLoadWithTheSdksCode() throws Exception {
        new NativeExpressAdapter2(activity, channel(113, "adsdk", ""), rec).load2();
        idle(1);
        new AdSdkSplashAdapter(activity, channel(116, "adsdk", ""), rec).load2();
        idle(2);
        new FLSpreadAdapter(activity, channel(114, "fl", ""), rec).load2();
        idle(3);
        new MagicInterstitialAdapter(activity, channel(115, "magic", ""), rec).load2();
        idle(4);
        assertEquals(Arrays.asList("failed 40002", "failed 40002", "failed 10001", "failed 60002"), rec.calls);
    }

    @Test
    public void theBidPriceIsTheSdksLessTheDiscountUnlessBiddingIsOff() throws Exception {
        AdParams2 fixed = channel(115, "magic", "mn:1000");
        fixed.setRenderType(SdkConstants.stateIdle);
        BaseAdAdapter[] adapters = {new AdSdkRewardVideoAdapter(activity, channel(113, "adsdk", "ar:1000"), rec),
                new NativeExpressAdapter4(activity, channel(116, "adsdk", "an:1000"), rec),
                new RewardVideoAdapter(activity, channel(114, "fl", "fr:1000"), rec),
                new MagicNativeAdapter(activity, fixed, rec)};
        for (int i = 0; i < adapters.length; i++) {
            assertEquals(50, adapters[i].getEcpm());
            adapters[i].load2();
            idle(i + 1);
        }
        assertEquals(Arrays.asList("loaded", "loaded", "loaded", "loaded"), rec.calls);
        assertEquals(900, adapters[0].getEcpm());
        assertEquals(900, adapters[1].getEcpm());
        assertEquals(900, adapters[2].getEcpm());
        assertEquals(50, adapters[3].getEcpm());
    }

    @Test
    public void winAndLossNoticesReachTheSdk() throws Exception {
        BaseAdAdapter adSdk = new AdSdkInterstitialAdapter2(activity, channel(116, "adsdk", "ai:300"), rec);
        BaseAdAdapter fl = new NativeAdapter3(activity, channel(114, "fl", "fn:300"), rec);
        BaseAdAdapter magic = new MagicInterstitialAdapter(activity, channel(115, "magic", "mi:300"), rec);
        adSdk.load2();
        fl.load2();
        magic.load2();
        idle(3);
        ShadowLog.clear();
        Map<String, Object> lost = new HashMap<>();
        lost.put("winPrice", 500);
        for (BaseAdAdapter adapter : Arrays.asList(adSdk, fl, magic)) {
            adapter.sendBidLoss(lost);
            adapter.sendBidWin(new HashMap<>());
        }
        assertEquals(Arrays.asList("AdSdk bid loss ai:300 to 500", "AdSdk bid win ai:300"), stubLog("AdNetStub"));
        // FL sends a win only with its price, one less as the second price
        assertEquals(Arrays.asList("fn:300 lost to 500, reason 0"), stubLog("YdSdk"));
        Map<String, Object> won = new HashMap<>();
        won.put("winPrice", 270);
        fl.sendBidWin(won);
        assertEquals("fn:300 won at 270, reason 269", stubLog("YdSdk").get(1));
    }

    @Test
    public void releaseEndsTheAd() throws Exception {
        BaseAdAdapter splash = new SplashAdapter3(activity, channel(115, "magic", "ms:100"), rec);
        BaseAdAdapter reward = new AdSdkRewardVideoAdapter(activity, channel(113, "adsdk", "ar:100"), rec);
        splash.load2();
        reward.load2();
        idle(2);
        assertTrue(splash.isReady() && reward.isReady());
        ShadowLog.clear();
        splash.release();
        reward.release();
        assertFalse(splash.isReady() || reward.isReady());
        reward.attachContext(activity);
        splash.showAd(new FrameLayout(activity));
        assertEquals(Arrays.asList("loaded", "loaded"), rec.calls);
        assertEquals(Arrays.asList("Magic destroy ms:100"), stubLog("AdNetStub"));
    }
}
