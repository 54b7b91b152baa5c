package com.torrotra.sdk;

import static com.torrotra.sdk.HxNetworkAdaptersTest.channel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.fl.saas.ydsdk.manager.YdConfig;
import com.torrotra.sdk.HxNetworkAdaptersTest.Recorder;
import com.torrotra.sdk.HxNetworkAdaptersTest.WithoutSdk;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdSDK;
import com.torrotra.sdk.ling.rma.AdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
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

    /** Each test starts as a new process after HXSDK.init: the networks' SDKs not yet initialised. */
    @Before
    public void freshInitialisers() throws Exception {
        Object[][] fields = {{SdkInitializer.class, "instance", null, null},
                {SdkInitializer3.class, "instance", null, null}, {FlSdkInitializer.class, "instance", null, null},
                {MagicAdManager.class, "instance", null, null}, {AdSdk.class, "config", null, null},
                {MagicAdSDK.class, "appId", null, null}, {YdConfig.class, "appId", YdConfig.getInstance(), null},
                {AdSdkManager.class, "context", AdSdkManager.getInstance(), activity.getApplicationContext()}};
        for (Object[] f : fields) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(f[2], f[3]);
        }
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
