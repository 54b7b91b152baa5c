package com.pribefen.android.gm.adapter;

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
import com.pribefen.ads.gm.R;
import com.pribefen.android.core.reward.YFRewardServerCallBackInf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.model.DislikeCallback;

/** The YF adapters as the mediation platform drives them, over the YF SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YFGMAdaptersTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        MediationCustomBaseLoader.receiver = (adapter, method, args) -> calls.add(method + Arrays.toString(args));
        // Each test starts with the SDK not yet initialised.
        Field instance = YFInitManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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

    private void init() throws InterruptedException {
        new YFGMInit().initializeADN(activity, new MediationCustomInitConfig("yf-app", null, null), null);
        await("callInitSuccess[]");
        calls.clear();
    }

    private static MediationCustomServiceConfig config(String slot, int biddingType, String customJson) {
        return new MediationCustomServiceConfig(null, slot, customJson, biddingType, true);
    }

    private static AdSlot slot(float width, float height) {
        return new AdSlot.Builder().setExpressViewAcceptedSize(width, height).build();
    }

    @Test
    public void initRunsOneAttemptForAllItsCallersAndReportsNoSuccessOnFailure() throws Exception {
        new YFGMInit().initializeADN(activity, new MediationCustomInitConfig("", null, null), null);
        ShadowLooper.idleMainLooper();
        assertEquals("[]", calls.toString());
        assertFalse(YFInitManager.getInstance().hasInit());

        List<String> callers = new ArrayList<>();
        YFGMInit.InitCallback callback = new YFGMInit.InitCallback() {
            @Override
            public void onSuccess() {
                callers.add("success " + YFInitManager.getInstance().hasInit());
            }

            @Override
            public void onFailed(Throwable t) {
                callers.add("failed");
            }
        };
        YFGMInit.initSdk(activity, "yf-app", callback);
        YFGMInit.runAfterInit(callback);
        YFGMInit.initSdk(activity, "other-app", callback);
        assertFalse(YFInitManager.getInstance().hasInit());
        ShadowLooper.idleMainLooper();
        assertEquals("[success true, success true, success true]", callers.toString());
        assertEquals("6.1.4.0", new YFGMInit().getNetworkSdkVersion());
    }

    @Test
    public void splashWaitsForInitOrStartsItWithTheAppIdOfItsCustomJson() throws Exception {
        YFGMSplashAdapter waiting = new YFGMSplashAdapter();
        waiting.loadCustom(activity, slot(0, 0), config("splash:30", 1, null));
        ShadowLooper.idleMainLooper();
        assertEquals("[]", calls.toString());
        YFGMSplashAdapter starting = new YFGMSplashAdapter();
        starting.loadCustom(activity, slot(0, 0), config("splash", 0, "{\"appId\":\"yf-app\"}"));
        await("callLoadSuccess[]");
        assertEquals("[callLoadSuccess[30.0], callLoadSuccess[]]", calls.toString());
        FrameLayout container = new FrameLayout(activity);
        waiting.showAd(container);
        assertEquals(1, container.getChildCount());
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, waiting.isReadyCondition());
        waiting.showAd(new FrameLayout(activity.getApplicationContext()));
        assertTrue(calls.contains("callLoadFail[-2, onAdShowFailed]"));
    }

    @Test
    public void interstitialAndRewardBidTheirPriceNeverBelowZeroAndAreReadyUntilShown() throws Exception {
        init();
        YFGMInterAdapter inter = new YFGMInterAdapter();
        inter.loadCustom(activity, slot(0, 0), config("inter:9", 1, null));
        await("callLoadSuccess[9.0]");
        assertEquals(AdIsReadyStatus.AD_IS_READY, inter.isReadyCondition());
        inter.showAd(activity);
        await("callInterstitialClosed[]");
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, inter.isReadyCondition());

        YFGMRewardVideoAdapter reward = new YFGMRewardVideoAdapter();
        reward.loadCustom(activity, slot(0, 0), config("reward:-3", 1, null));
        await("callLoadSuccess[0.0]");
        reward.showAd(activity);
        await("callRewardVideoRewardVerify[true, 0.0, , {}]");
        YFRewardServerCallBackInf.CsjRewardInf refused = new YFRewardServerCallBackInf.CsjRewardInf();
        YFRewardServerCallBackInf inf = new YFRewardServerCallBackInf();
        inf.rewardInf = refused;
        new YFGMRewardVideoAdapter.CYFRewardVideoListener(reward).onRewardServerInf(inf);
        assertTrue(calls.contains("callRewardVideoRewardVerify[false, 0.0, , {}]"));
        reward.onDestroy();
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, reward.isReadyCondition());
    }

    @Test
    public void bannerIsReadyUntilItsExposure() throws Exception {
        init();
        YFGMBannerAdapter banner = new YFGMBannerAdapter();
        banner.loadCustom(activity, slot(320, 50), config("banner:4", 1, null));
        await("callLoadSuccess[4.0]");
        assertEquals(AdIsReadyStatus.AD_IS_READY, banner.isReadyCondition());
        ViewGroup view = (ViewGroup) banner.getAdView();
        assertEquals(50, view.getChildAt(0).getLayoutParams().height);
        activity.setContentView(view);
        await("callBannerAdShow[]");
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, banner.isReadyCondition());
        view.getChildAt(0).performClick();
        assertTrue(calls.contains("callBannerAdClick[]"));
    }

    @Test
    public void nativeAdsGiveTheirFieldsMediaViewAndDislikeFlow() throws Exception {
        init();
        YFGMNativeAdapter express = new YFGMNativeAdapter();
        express.loadCustom(activity, slot(320, 180), config("express:11", 1, null));
        await("callLoadSuccess[1]");
        MediationCustomNativeAd ad = express.getAds().get(0);
        assertTrue(ad.isExpressAd());
        assertEquals(11.0, ad.getBiddingPrice(), 0);
        ad.render();
        await("callRenderSuccess[320.0, 180.0]");
        List<String> dislike = new ArrayList<>();
        ad.getDislikeDialogCallBack().getDislikeDialog(activity, null).setDislikeCallback(new DislikeCallback() {
            @Override
            public void onShow() {
                dislike.add("show");
            }

            @Override
            public void onSelected(int position, String reason) {
                dislike.add(position + " " + reason);
            }
        });
        assertEquals("[show, 1 select]", dislike.toString());
        express.startAdClose(null);
        assertTrue(calls.contains("callDislikeSelected[1, close]"));
        calls.clear();

        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        YFGMNativeAdapter self = new YFGMNativeAdapter();
        self.loadCustom(top, slot(0, 0), config("feed", 0, null));
        await("callLoadSuccess[1]");
        ad = self.getAds().get(0);
        assertFalse(ad.isExpressAd());
        assertEquals("feed", ad.getTitle());
        assertEquals(-1, ad.getInteractionType());
        View media = ad.getVideoView();
        assertEquals(View.VISIBLE, media.findViewById(R.id.ad_image_area).getVisibility());
        assertEquals(View.GONE, media.findViewById(R.id.media_view_frame).getVisibility());
        FrameLayout container = new FrameLayout(top);
        TextView title = new TextView(top);
        container.addView(title);
        top.setContentView(container);
        ad.registerView(top, container, Collections.singletonList(title), null, null, null);
        await("callAdShow[]");
        title.performClick();
        assertTrue(calls.contains("callAdClick[]"));
    }

    @Test
    public void failuresMapTheSdkCodesPerFormat() throws Exception {
        init();
        // The SDK's listeners hold their adapters weakly, as the platform holds them strongly.
        List<MediationCustomBaseLoader> adapters = Arrays.asList(new YFGMSplashAdapter(), new YFGMInterAdapter(),
                new YFGMRewardVideoAdapter(), new YFGMBannerAdapter(), new YFGMNativeAdapter());
        for (MediationCustomBaseLoader adapter : adapters) {
            adapter.loadCustom(activity, slot(0, 0), config("", 1, null));
        }
        ShadowLooper.idleMainLooper();
        assertEquals("[callLoadFail[101, slot id is empty], callLoadFail[101, slot id is empty], "
                + "callLoadFail[101, slot id is empty], callLoadFail[-1, slot id is empty], "
                + "callLoadFail[9999, onAdFail slot id is empty]]", calls.toString());
    }

    @Test
    public void aNativeLoadWithTheApplicationContextFails() throws Exception {
        init();
        new YFGMNativeAdapter().loadCustom(activity.getApplicationContext(), slot(320, 180), config("express:11", 1, null));
        await("callLoadFail[9999, onAdSuccess context is not Activity]");
    }
}
