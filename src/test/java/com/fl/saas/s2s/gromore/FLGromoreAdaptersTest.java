package com.fl.saas.s2s.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.fl.saas.api.AdParams;
import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The FL adapters as the mediation platform drives them, over the FL SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FLGromoreAdaptersTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        MediationCustomBaseLoader.receiver = (adapter, method, args) -> calls.add(method + Arrays.toString(args));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FLGromoreCustomInit init = new FLGromoreCustomInit();
        init.initializeADN(activity, new MediationCustomInitConfig("fl-app", null, null), null);
        await("callInitSuccess[]");
        calls.clear();
    }

    @After
    public void tearDown() {
        MediationCustomBaseLoader.receiver = null;
    }

    private void await(String call) throws InterruptedException {
        for (int i = 0; i < 300 && !calls.contains(call); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(call + " in " + calls, calls.contains(call));
    }

    private static MediationCustomServiceConfig config(String slot, int biddingType) {
        return new MediationCustomServiceConfig("fl-app", slot, null, biddingType, true);
    }

    private static AdSlot slot(float width, float height) {
        return new AdSlot.Builder().setExpressViewAcceptedSize(width, height).build();
    }

    @Test
    public void splashFitsTheSlotHeightShowsOnceAndUploadsTheTruncatedBid() throws Exception {
        FLGromoreSplashLoader loader = new FLGromoreSplashLoader();
        float screen = activity.getResources().getDisplayMetrics().heightPixels;
        loader.loadCustom(activity, slot(320, screen * 0.8f), config("splash:35.5", 1));
        await("callLoadSuccess[35.5]");
        assertEquals(AdIsReadyStatus.AD_IS_READY, loader.isReadyCondition());
        FrameLayout container = new FrameLayout(activity);
        loader.showAd(container);
        await("callSplashAdDismiss[]");
        assertEquals("[callLoadSuccess[35.5], callSplashAdShow[], callSplashAdDismiss[]]", calls.toString());
        assertTrue(Math.abs(container.getChildAt(0).getLayoutParams().height - screen * 0.8f) <= 1);
        loader.receiveBidResult(false, 50.9, 1, null);
        assertTrue(ShadowLog.getLogsForTag("YdSdk").stream().anyMatch(l -> l.msg.equals("splash:35.5 lost to 50, reason 0")));
        loader.onDestroy();
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, loader.isReadyCondition());
    }

    @Test
    public void interstitialIsReadyOnlyUntilShownOrDestroyed() throws Exception {
        FLGromoreInterstitialLoader loader = new FLGromoreInterstitialLoader();
        loader.loadCustom(activity, slot(0, 0), config("inter:12", 0));
        await("callLoadSuccess[]");
        assertEquals(AdIsReadyStatus.AD_IS_READY, loader.isReadyCondition());
        loader.showAd(activity);
        await("callInterstitialClosed[]");
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, loader.isReadyCondition());
        loader.showAd(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("[callLoadSuccess[], callInterstitialShow[], callInterstitialClosed[]]", calls.toString());
    }

    @Test
    public void rewardCarriesATransactionIdOnlyForAUser() throws Exception {
        FLGromoreRewardVideoLoader loader = new FLGromoreRewardVideoLoader();
        loader.loadCustom(activity, new AdSlot.Builder().setUserID("u1").build(), config("reward:20", 1));
        await("callAdVideoCache[]");
        loader.showAd(activity);
        await("callRewardVideoAdClosed[]");
        assertTrue(calls.toString(), calls.get(4).startsWith("callRewardVideoRewardVerify[true, 0.0, , {transID=u1-reward:20-"));
        calls.clear();
        FLGromoreRewardVideoLoader plain = new FLGromoreRewardVideoLoader();
        plain.loadCustom(activity, slot(0, 0), config("reward", 0));
        await("callLoadSuccess[]");
        plain.showAd(activity);
        await("callRewardVideoRewardVerify[true, 0.0, , null]");
    }

    @Test
    public void bannerIsSizedByTheSlotAndShowsOnceOnScreen() throws Exception {
        FLGromoreBannerLoader loader = new FLGromoreBannerLoader();
        loader.loadCustom(activity, slot(320, 50), config("banner:5", 1));
        await("callLoadSuccess[5.0]");
        View view = loader.getAdView();
        assertEquals(320, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);
        activity.setContentView(view);
        await("callBannerAdShow[]");
        ((ViewGroup) view.getParent()).removeView(view);
        activity.setContentView(view);
        view.performClick();
        assertEquals("[callLoadSuccess[5.0], callBannerAdShow[], callBannerAdClick[]]", calls.toString());
    }

    @Test
    public void expressNativeRendersAndSelfRenderedNativeGivesItsFieldsAndClicks() throws Exception {
        FLGromoreNativeLoader express = new FLGromoreNativeLoader();
        express.loadCustom(activity, slot(320, 180), config("express:15", 1));
        await("callLoadSuccess[1]");
        MediationCustomNativeAd ad = express.getAds().get(0);
        assertTrue(ad.isExpressAd());
        assertEquals(15.0, ad.getBiddingPrice(), 0);
        ad.render();
        await("callRenderSuccess[-1.0, -2.0]");
        activity.setContentView(ad.getExpressView());
        await("callAdShow[]");
        calls.clear();

        FLGromoreNativeLoader self = new FLGromoreNativeLoader();
        self.loadCustom(activity, slot(0, 0), config("feed", 0));
        await("callLoadSuccess[1]");
        ad = self.getAds().get(0);
        assertFalse(ad.isExpressAd());
        assertEquals("feed", ad.getTitle());
        assertEquals(2, ad.getAdImageMode());
        assertEquals(2, ad.getInteractionType());
        FrameLayout page = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        page.addView(container);
        ad.registerView(activity, container, Collections.singletonList(title), null, null, null);
        assertTrue(page.getChildAt(0) instanceof NativeAdView);
        title.performClick();
        assertTrue(calls.contains("callAdClick[]"));
        ad.onDestroy();
        ad.render();
        assertTrue(calls.contains("callRenderFail[null, 111, render fail]"));
    }

    @Test
    public void failuresComeBackWithTheSdkCodes() throws Exception {
        new FLGromoreSplashLoader().loadCustom(activity, slot(0, 0), config("", 1));
        new FLGromoreInterstitialLoader().loadCustom(activity, slot(0, 0), config("", 1));
        new FLGromoreFullVideoLoader().loadCustom(activity, slot(0, 0), config("", 1));
        new FLGromoreRewardVideoLoader().loadCustom(activity, slot(0, 0), config("", 1));
        new FLGromoreBannerLoader().loadCustom(activity, slot(0, 0), config("", 1));
        new FLGromoreNativeLoader().loadCustom(activity, slot(0, 0), config("", 1));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.nCopies(6, "callLoadFail[10001, key is empty]"), calls);
        calls.clear();
        new FLGromoreFeedNativeAd(new NativeAd(activity, new AdParams.Builder("feed").build()),
                RuntimeEnvironment.getApplication());
        assertEquals("[callRenderFail[null, -1, context fail,need activity]]", calls.toString());
    }
}
