package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.torrotra.sdk.HxNetworkAdaptersTest.Recorder;
import com.torrotra.sdk.HxNetworkAdaptersTest.WithoutSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The branches that the Advista (117, 120), Vlion (118) and QY (121) adapters add to an HX load. */
@RunWith(RobolectricTestRunner.class)
public class AdvistaVlionQyAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder rec = new Recorder();

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(type == com.torrotra.sdk.ling.st.sdk.AdvistaSdk.class
                ? com.torrotra.sdk.ling.st.sdk.AdvistaSdk.getInstance() : null, null);
    }

    /** Each test starts with the initialisers and the SDKs as a new process has them. */
    @Before
    public void freshProcess() throws Exception {
        freshNetworks();
        Field context = AdSdkManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(AdSdkManager.getInstance(), activity.getApplicationContext());
    }

    /** Resets the Advista, Vlion and QY initialisers and SDKs, which hold their state for the process. */
    public static void freshNetworks() throws Exception {
        for (Class<?> singleton : Arrays.asList(AdSdkInitializer.class, SdkInitializer2.class,
                VlionInitHelper.class, QYSdkManager.class)) {
            reset(singleton, "instance");
        }
        reset(com.torrotra.sdk.ling.st.sdk.AdvistaSdk.class, "appId");
        reset(com.torrotra.sdk.ling.rs.init.VlionSDk.class, "config");
        reset(com.qy.sdk.ads.QYAdSdk.class, "config");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdParams2 channel(int code, String appId, String slotId) {
        return HxNetworkAdaptersTest.channel(code, appId, slotId);
    }

    @Test
    public void aMissingSdkFailsTheLoadWith4001() throws Exception {
        String[][] cases = {
                {"com.torrotra.sdk.ling.st.sdk.AdvistaSdk", "com.torrotra.sdk.InterstitialAdapter",
                        "com.torrotra.sdk.AdSdkInitializer", "117"},
                {"com.torrotra.sdk.jt.sdk.AdvistaSdk", "com.torrotra.sdk.SplashAdAdapter3",
                        "com.torrotra.sdk.SdkInitializer2", "120"},
                {"com.torrotra.sdk.ling.rs.init.VlionSDk", "com.torrotra.sdk.VlionFeedAdapter",
                        "com.torrotra.sdk.VlionInitHelper", "118"},
                {"com.qy.sdk.ads.QYAdSdk", "com.torrotra.sdk.QySplashAdapter",
                        "com.torrotra.sdk.QYSdkManager", "121"}};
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
    public void aFailedInitFailsTheLoad() {
        new AdvistaSplashAdapter(activity, channel(117, "", "as:100"), rec).load2();
        idle();
        new RewardVideoAdapter4(activity, channel(120, "", "jr:100"), rec).load2();
        idle();
        new VlionSplashAdapter(activity, channel(118, "", "vs:100"), rec).load2();
        idle();
        new QYRewardVideoAdapter(activity, channel(121, "", "qr:100"), rec).load2();
        idle();
        // A failed init is not counted as done: a later load inits again.
        new AdvistaSplashAdapter(activity, channel(117, "advista", "as:100"), rec).load2();
        idle();
        assertEquals(Arrays.asList("failed " + SdkConstants.initFailErrorCode, "failed " + SdkConstants.initFailErrorCode,
                "failed 10001", "failed 5001", "loaded"), rec.calls);
    }

    @Test
    public void aQyLoadThatCannotStartFailsTheLoad() {
        new QyInterstitialAdapter(activity.getApplicationContext(), channel(121, "qy", "qi:100"), rec).load2();
        new QySplashAdapter(activity.getApplicationContext(), channel(121, "qy", "qs:100"), rec).load2();
        idle();
        assertEquals(Arrays.asList("failed " + SdkConstants.activityErrorCode,
                "failed " + SdkConstants.activityErrorCode), rec.calls);
    }

    @Test
    public void aBlankSlotIdFailsTheLoadWithTheSdksCode() {
        new AdvistaNativeAdapter(activity, channel(117, "advista", ""), rec).load2();
        idle();
        new VlionRewardVideoAdapter(activity, channel(118, "vlion", ""), rec).load2();
        idle();
        new NativeExpressAdapter(activity, channel(121, "qy", ""), rec).load2();
        idle();
        assertEquals(Arrays.asList("failed 40002", "failed 10002", "failed 5002"), rec.calls);
    }

    @Test
    public void theBidPriceIsTheSdksLessTheDiscount() {
        BaseAdAdapter[] adapters = {new InterstitialAdapter4(activity, channel(120, "advista", "ji:1000"), rec),
                new VlionInterstitialAdapter(activity, channel(118, "vlion", "vi:1000"), rec),
                new QYRewardVideoAdapter(activity, channel(121, "qy", "qr:1000"), rec)};
        for (BaseAdAdapter adapter : adapters) {
            assertEquals(50, adapter.getEcpm());
            adapter.load2();
            idle();
            assertEquals(900, adapter.getEcpm());
        }
        assertEquals(Arrays.asList("loaded", "loaded", "loaded"), rec.calls);
    }

    @Test
    public void aLossNoticeReachesVlionWithItsReason() {
        BaseAdAdapter vlion = new VlionSplashAdapter(activity, channel(118, "vlion", "vs:300"), rec);
        vlion.load2();
        idle();
        ShadowLog.clear();
        Map<String, Object> timeout = new HashMap<>();
        timeout.put("lossReason", 2);
        timeout.put("winPrice", 500);
        vlion.sendBidLoss(timeout);
        assertEquals("Vlion loss vs:300 winPrice=500.0 reason=TimeOut",
                ShadowLog.getLogsForTag("AdNetStub").get(0).msg);
    }

    @Test
    public void releaseDestroysTheSdkAd() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseAdAdapter splash = new QySplashAdapter(activity, channel(121, "qy", "qs:100"), rec);
        BaseAdAdapter reward = new RewardVideoAdapter2(activity, channel(117, "advista", "ar:100"), rec);
        splash.load2();
        reward.load2();
        idle();
        assertTrue(splash.isReady() && reward.isReady());
        splash.showAd(container);
        reward.attachContext(activity);
        splash.release();
        reward.release();
        assertFalse(splash.isReady() || reward.isReady());
        assertEquals(Arrays.asList("loaded", "loaded", "exposed", "exposed", "reward 1", "closed"), rec.calls);
    }
}
