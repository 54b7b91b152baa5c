package com.wm.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.model.AdDataImpl;
import adapter.nativead.NativeExpressAdapter;
import adapter.nativead.NativePotAdapter;

/** The WM loaders and native ads as the mediation platform drives them, over the WM SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WMLoadersTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        MediationCustomBaseLoader.receiver = (adapter, method, args) -> calls.add(method + Arrays.toString(args));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WMInitLoader().initializeADN(activity, new MediationCustomInitConfig("wm_token", "wm_key", null), null);
        await("callInitSuccess[]");
    }

    @After
    public void tearDown() {
        MediationCustomBaseLoader.receiver = null;
    }

    /** Waits for a call back that starts so, and returns it. */
    private String await(String start) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            synchronized (calls) {
                for (String call : calls) {
                    if (call.startsWith(start)) {
                        return call;
                    }
                }
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError(start + " not in " + calls);
    }

    private static MediationCustomServiceConfig config(String slot, int biddingType, boolean express) {
        return new MediationCustomServiceConfig("wm_token", slot, null, biddingType, express);
    }

    @Test
    public void splashBidsWithItsRequestIdAndShowsInTheContainer() throws Exception {
        WMSplashLoader loader = new WMSplashLoader();
        loader.loadCustom(activity, new AdSlot.Builder().setImageAcceptedSize(1080, 1920).build(), config("splash:30", 1, false));
        assertEquals("setMediaExtraInfo[{request_id=splash:30-", await("setMediaExtraInfo").replaceAll("\\d+}]$", ""));
        await("callLoadSuccess[30.0]");
        FrameLayout container = new FrameLayout(activity);
        container.addView(new View(activity));
        loader.showAd(container);
        await("callSplashAdShow[]");
        assertEquals("splash:30", ((TextView) container.getChildAt(0)).getText().toString());
        container.getChildAt(0).performClick();
        assertTrue(calls.containsAll(Arrays.asList("callSplashAdClicked[]", "callSplashAdDismiss[]")));
    }

    @Test
    public void interstitialIsReadyUntilShownOrExpired() throws Exception {
        WMInterstitialLoader loader = new WMInterstitialLoader();
        loader.loadCustom(activity, new AdSlot.Builder().build(), config("inter:9", 0, false));
        await("callLoadSuccess[]");
        assertEquals(AdIsReadyStatus.AD_IS_READY, loader.isReadyCondition());
        loader.showAd(activity);
        await("callInterstitialShow[]");
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, loader.isReadyCondition());

        calls.clear();
        WMInterstitialLoader later = new WMInterstitialLoader();
        later.loadCustom(activity, new AdSlot.Builder().build(), config("inter:9", 0, false));
        await("callLoadSuccess[]");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, later.isReadyCondition());
    }

    @Test
    public void rewardVideoCachesAndRewards() throws Exception {
        WMRewardVideoLoader loader = new WMRewardVideoLoader();
        loader.loadCustom(activity, new AdSlot.Builder().build(), config("reward:12", 1, false));
        await("callLoadSuccess[12.0]");
        await("callAdVideoCache[]");
        loader.showAd(activity);
        await("callRewardVideoAdShow[]");
        await("callRewardVideoComplete[]");
        await("callRewardVideoRewardVerify[true, 0.0, null, null]");
    }

    @Test
    public void expressNativeAdBidsRendersAndIsShownOnScreen() throws Exception {
        WMNativeLoader loader = new WMNativeLoader();
        loader.loadCustom(activity, new AdSlot.Builder().setExpressViewAcceptedSize(300, 150).build(), config("express:5", 1, true));
        await("callLoadSuccess[1]");
        NativeExpressAdapter ad = (NativeExpressAdapter) loader.getAds().get(0);
        assertEquals(5.0, ad.getBiddingPrice(), 0);
        assertNotNull(ad.getMediaExtraInfo().get("request_id"));
        assertEquals(AdIsReadyStatus.AD_IS_READY, ad.isReadyCondition());
        ad.render();
        await("callRenderSuccess[-1.0, -2.0]");
        assertEquals(300, ad.getExpressView().getLayoutParams().width);
        activity.setContentView(ad.getExpressView());
        await("callAdShow[]");
    }

    @Test
    public void selfRenderedAdTakesThePlatformsViewsIntoItsContainer() throws Exception {
        WMNativeLoader loader = new WMNativeLoader();
        loader.loadCustom(activity, new AdSlot.Builder().setImageAcceptedSize(640, 320).build(), config("pot", 0, false));
        await("callLoadSuccess[1]");
        MediationCustomNativeAd ad = loader.getAds().get(0);
        assertEquals("pot", ad.getTitle());
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        ad.registerView(activity, container, Collections.singletonList(title), null, null, null);
        await("callAdShow[]");
        assertEquals(container, title.getParent().getParent());
        title.performClick();
        assertTrue(calls.contains("callAdClick[]"));
        ((NativePotAdapter) ad).appDownloadListener.onProgressUpdate(40);
        assertTrue(calls.toString(), calls.contains("callOnDownloadActive[100, 40]"));
    }

    @Test
    public void interactionsStayOnUnlessTheSlotsExtrasTurnThemOff() throws Exception {
        Map<String, Object> extra = new HashMap<>();
        extra.put(TextDecoder.decode("TIBLF"), false);
        AdDataImpl mediationSlot = new AdDataImpl();
        mediationSlot.extraObject = extra;
        WMInterstitialLoader loader = new WMInterstitialLoader();
        loader.loadCustom(activity, new AdSlot.Builder().o(mediationSlot).build(), config("inter", 0, false));
        await("callLoadSuccess[]");
        assertFalse(flag(loader, "interactionShake"));
        assertTrue(flag(loader, "interactionSwipe"));
        assertTrue(flag(loader, "interactionTwist"));
    }

    private static boolean flag(Object loader, String name) throws Exception {
        java.lang.reflect.Field field = loader.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(loader);
    }

    @Test
    public void blankSlotsAndMissingContextsFailTheLoad() throws Exception {
        new WMInterstitialLoader().loadCustom(activity, new AdSlot.Builder().build(), config("", 1, false));
        await("callLoadFail[10001, ");
        calls.clear();
        new WMRewardVideoLoader().loadCustom(null, new AdSlot.Builder().build(), config("reward", 1, false));
        assertTrue(calls.toString(), calls.get(0).startsWith("callLoadFail[10001, "));
        calls.clear();
        new WMNativeLoader().loadCustom(activity, new AdSlot.Builder().build(), config(null, 1, true));
        await("callLoadFail[10001, ");
    }
}
