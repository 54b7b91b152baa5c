package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The branches that the UBiX (103), Fission (105), SA (108) and BeiZi (111) adapters add to an HX load. */
@RunWith(RobolectricTestRunner.class)
public class HxNetworkAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder rec = new Recorder();

    /** Every call an adapter makes back to its HX loader. */
    static class Recorder implements HXSplashAdapterListener, HXInterstitialAdapterListener,
            HXRewardVideoAdapterListener, HXNativeAdapterListener, HXUnifiedNativeAdapterListener {
        final List<String> calls = new ArrayList<>();

        public void onAdLoadSucceed(BaseAdAdapter a) { calls.add("loaded"); }
        public void onAdLoadFailed(BaseAdAdapter a, HXErrorInfo e) { calls.add("failed " + e.getCode()); }
        public void onAdExposed(BaseAdAdapter a) { calls.add("exposed"); }
        public void onAdExposeFailed(BaseAdAdapter a, HXErrorInfo e) { calls.add("exposeFailed " + e.getCode()); }
        public void onAdClicked(BaseAdAdapter a) { calls.add("clicked"); }
        public void onAdClosed(BaseAdAdapter a) { calls.add("closed"); }
        public void onAdSkipped() { calls.add("skipped"); }
        public void onVideoComplete() { calls.add("complete"); }
        public void onVideoError() { calls.add("videoError"); }
        public void onReward(boolean verify, int amount, Map<String, Object> extra) { calls.add("reward " + amount); }
    }

    /** A channel as AdLoader hands it on: network code, app id, slot id, bidding on, 10 % off the price. */
    static AdParams2 channel(int code, String appId, String slotId) {
        AdParams2 p = new AdParams2();
        p.setAdType(code);
        p.setAdId(appId);
        p.setPlacementId("token");
        p.setAppKey(slotId);
        p.setRenderType(SdkConstants.stateReady);
        p.setRetryCount(10);
        p.setPriceFloor(50);
        p.setShowCount(3000);
        return p;
    }

    /** Each test starts, and leaves, the networks' initialisers as a new process has them. */
    @Before
    @After
    public void freshInitialisers() throws Exception {
        for (Class<?> singleton : Arrays.asList(UbixSdkManager.class, FissionInitializer.class,
                SAAllianceInitHelper.class, BeiZiSdkInitializer.class)) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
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

    /** Defines the named HX classes itself and hides the SDK's probed class: a build without that SDK. */
    static class WithoutSdk extends ClassLoader {
        private final String hidden;
        private final List<String> own;

        WithoutSdk(String hidden, String... own) {
            super(WithoutSdk.class.getClassLoader());
            this.hidden = hidden;
            this.own = Arrays.asList(own);
        }

        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (name.equals(hidden)) {
                throw new ClassNotFoundException(name);
            }
            if (!own.contains(name.split("\\$")[0])) {
                return super.loadClass(name, resolve);
            }
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    type = defineClass(name, bytes, 0, bytes.length);
                } catch (Exception e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
            return type;
        }
    }

    @Test
    public void aMissingSdkFailsTheLoadWith4001() throws Exception {
        String[][] cases = {
                {"com.evvolin.ssp.open.UBiXInitManger", "com.torrotra.sdk.InterstitialAdapter2",
                        "com.torrotra.sdk.UbixSdkManager", "103"},
                {"com.zm.fissionsdk.api.FissionSdk", "com.torrotra.sdk.FissionNativeAdapter",
                        "com.torrotra.sdk.FissionInitializer", "105"},
                {"com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk", "com.torrotra.sdk.SaSplashAdapter",
                        "com.torrotra.sdk.SAAllianceInitHelper", "108"},
                {"com.beizi.fusion.BeiZis", "com.torrotra.sdk.ExpressAdapter",
                        "com.torrotra.sdk.BeiZiSdkInitializer", "111"}};
        for (String[] c : cases) {
            Class<?> adapter = new WithoutSdk(c[0], c[1], c[2], "com.torrotra.sdk.ClassUtils").loadClass(c[1]);
            Recorder recorder = new Recorder();
            ((BaseAdAdapter) adapter.getConstructors()[0].newInstance(activity,
                    channel(Integer.parseInt(c[3]), "app", "s:100"), recorder)).load2();
            idle();
            assertEquals(c[1], Arrays.asList("failed 4001"), recorder.calls);
        }
    }

    @Test
    public void aFailedInitFailsTheLoad() throws Exception {
        new FissionInterstitialAdapter(activity, channel(105, " ", "fi:100"), rec).load2();
        idle();
        new SaRewardVideoAdapter(activity, channel(108, "", "sr:100"), rec).load2();
        idle();
        // A failed init is not counted as done: the next load inits again.
        new SaRewardVideoAdapter(activity, channel(108, "", "sr:100"), rec).load2();
        idle();
        assertEquals(Arrays.asList("failed 10001", "failed " + SdkConstants.initErrorCode,
                "failed " + SdkConstants.initErrorCode), rec.calls);
    }

    @Test
    public void aBlankSlotIdFailsTheLoadWithTheSdksCode() {
        new SplashAdapterKs(activity, channel(103, "ubix", ""), rec).load2();
        new FissionRewardVideoAdapter(activity, channel(105, "fission", ""), rec).load2();
        idle();
        new SAExpressFeedAdapter(activity, channel(108, "sa", " "), rec).load2();
        idle();
        new InterstitialAdAdapter(activity, channel(111, "beizi", ""), rec).load2();
        idle();
        assertEquals(Arrays.asList("failed 40001", "failed 20001", "failed 30001", "failed 10001"), rec.calls);
    }

    @Test
    public void theBidPriceIsTheSdksLessTheDiscountUnlessBiddingIsOff() {
        AdParams2 fixed = channel(111, "beizi", "bn:400");
        fixed.setRenderType(SdkConstants.stateIdle);
        BaseAdAdapter[] adapters = {new UbixNativeExpressAdapter(activity, channel(103, "ubix", "un:1000"), rec),
                new FissionNativeAdAdapter(activity, channel(105, "fission", "fu:1000"), rec),
                new SaInterstitialAdapter(activity, channel(108, "sa", "si:1000"), rec),
                new BeiziNativeAdAdapter(activity, fixed, rec)};
        for (BaseAdAdapter adapter : adapters) {
            assertEquals(50, adapter.getEcpm());
            adapter.load2();
            idle();
        }
        assertEquals(Arrays.asList("loaded", "loaded", "loaded", "loaded"), rec.calls);
        assertEquals(900, adapters[0].getEcpm());
        assertEquals(900, adapters[1].getEcpm());
        assertEquals(900, adapters[2].getEcpm());
        assertEquals(50, adapters[3].getEcpm());
        ShadowLog.clear();
        adapters[3].sendBidWin(new HashMap<>());
        assertEquals(new ArrayList<>(), stubLog());
    }

    @Test
    public void winAndLossNoticesReachTheSdkInItsTerms() {
        BaseAdAdapter ubix = new RewardVideoAdapter3(activity, channel(103, "ubix", "ur:300"), rec);
        BaseAdAdapter fission = new SplashAdAdapter(activity, channel(105, "fission", "fs:300"), rec);
        BaseAdAdapter sa = new SaSplashAdapter(activity, channel(108, "sa", "ss:300"), rec);
        BaseAdAdapter beizi = new BeiziSplashAdapter(activity, channel(111, "beizi", "bs:300"), rec);
        for (BaseAdAdapter adapter : Arrays.asList(ubix, fission, sa, beizi)) {
            adapter.load2();
            idle();
        }
        ShadowLog.clear();
        Map<String, Object> lowPrice = new HashMap<>();
        lowPrice.put("lossReason", 1);
        lowPrice.put("winPrice", 500);
        Map<String, Object> timeout = new HashMap<>();
        timeout.put("lossReason", 2);
        ubix.sendBidLoss(lowPrice);
        sa.sendBidLoss(timeout);
        beizi.sendBidLoss(lowPrice);
        fission.sendBidLoss(lowPrice);
        ubix.sendBidWin(new HashMap<>());
        sa.sendBidWin(new HashMap<>());
        beizi.sendBidWin(new HashMap<>());
        fission.sendBidWin(new HashMap<>());
        List<String> log = stubLog();
        assertEquals(8, log.size());
        assertEquals("ubix lossNotice ur:300 reason=104 winPrice=500 platform=other", log.get(0));
        assertEquals("sa biddingLose ss:300 winPrice=0 CNY adn=OTHER reason=LOAD_TIMEOUT", log.get(1));
        assertTrue(log.get(2), log.get(2).matches("beizi loss bs:300 \\{.*lossReason=1.*}")
                && log.get(2).contains("winPrice=500") && log.get(2).contains("adnId=9999"));
        assertEquals("fission bidFail fs:300 winPrice=500 reason=", log.get(3));
        assertEquals("ubix winNotice ur:300 price=300", log.get(4));
        assertEquals("sa biddingWin ss:300 price=299.0 CNY adn=OTHER", log.get(5));
        assertTrue(log.get(6), log.get(6).contains("winPrice=300"));
        assertEquals("fission bidSuccess fs:300 price=300", log.get(7));
    }

    @Test
    public void releaseDestroysTheSdkAdAndEndsTheCallbacks() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseAdAdapter splash = new SplashAdapterKs(activity, channel(103, "ubix", "us:100"), rec);
        splash.load2();
        idle();
        splash.showAd(container);
        assertTrue(splash.isReady());
        splash.release();
        assertFalse(splash.isReady());
        assertEquals(1, ((FrameLayout) container.getChildAt(0)).getChildCount()); // the HX logo alone
        BaseAdAdapter reward = new ExpressAdapter(activity, channel(111, "beizi", "br:100"), rec);
        reward.load2();
        reward.release();
        idle();
        reward.attachContext(activity);
        assertEquals(Arrays.asList("loaded", "exposed"), rec.calls);
    }
}
