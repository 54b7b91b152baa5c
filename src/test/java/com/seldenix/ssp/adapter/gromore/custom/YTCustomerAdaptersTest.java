package com.seldenix.ssp.adapter.gromore.custom;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The YT adapters as the mediation platform drives them, over the SA SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YTCustomerAdaptersTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        MediationCustomBaseLoader.receiver = (adapter, method, args) -> calls.add(method + Arrays.toString(args));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new YTCustomerInitAdapter().initializeADN(activity, new MediationCustomInitConfig("yt_app", null, null), null);
        await("callInitSuccess[]");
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

    private static MediationCustomServiceConfig config(String slot, int biddingType, boolean express) {
        return new MediationCustomServiceConfig("yt_app", slot, null, biddingType, express);
    }

    @Test
    public void interstitialBidsShowsAndIsNotReadyOnceDestroyed() throws Exception {
        YTCustomerInterstitialAdapter adapter = new YTCustomerInterstitialAdapter();
        adapter.loadCustom(activity, new AdSlot.Builder().build(), config("inter:12.5", 1, false));
        await("callLoadSuccess[12.5]");
        assertEquals(AdIsReadyStatus.AD_IS_READY, adapter.isReadyCondition());
        adapter.receiveBidResult(true, 12.5, 0, null);
        adapter.showAd(activity);
        await("callInterstitialShow[]");
        adapter.onDestroy();
        ShadowLooper.idleMainLooper();
        assertEquals(AdIsReadyStatus.AD_IS_NOT_READY, adapter.isReadyCondition());
    }

    @Test
    public void rewardVideoWithoutBiddingLoadsAtNoPriceAndRewards() throws Exception {
        YTCustomerRewardVideoAdapter adapter = new YTCustomerRewardVideoAdapter();
        adapter.loadCustom(activity, new AdSlot.Builder().build(), config("reward:30", 0, false));
        await("callLoadSuccess[]");
        await("callAdVideoCache[]");
        adapter.showAd(activity);
        await("callRewardVideoAdShow[]");
        await("callRewardVideoComplete[]");
        await("callRewardVideoRewardVerify[true, 0.0, null, null]");
    }

    @Test
    public void bannerHandsItsViewAndReportsExposure() throws Exception {
        YTCustomerBannerAdapter adapter = new YTCustomerBannerAdapter();
        adapter.loadCustom(activity, new AdSlot.Builder().build(), config("banner:8", 1, false));
        await("callLoadSuccess[8.0]");
        View view = adapter.getAdView();
        assertEquals("banner:8", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
        activity.setContentView(view);
        await("callBannerAdShow[]");
        ((ViewGroup) view).getChildAt(0).performClick();
        assertTrue(calls.contains("callBannerAdClick[]"));
    }

    @Test
    public void expressFeedRendersItsViewAtTheSlotPrice() throws Exception {
        YTCustomerFeedAdapter adapter = new YTCustomerFeedAdapter();
        adapter.loadCustom(activity, new AdSlot.Builder().setExpressViewAcceptedSize(300, 0).setImageAcceptedSize(0, 200).build(),
                config("feed:6", 1, true));
        await("callLoadSuccess[1]");
        MediationCustomNativeAd ad = adapter.getAds().get(0);
        assertEquals(6.0, ad.getBiddingPrice(), 0);
        ad.render();
        await("callRenderSuccess[-1.0, -2.0]");
        View view = ad.getExpressView();
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
        activity.setContentView(view);
        await("callAdShow[]");
    }

    @Test
    public void nativeFeedGivesItsMaterialAndBindsThePlatformsViews() throws Exception {
        YTCustomerFeedAdapter adapter = new YTCustomerFeedAdapter();
        adapter.loadCustom(activity, new AdSlot.Builder().setImageAcceptedSize(640, 320).build(), config("native", 1, false));
        await("callLoadSuccess[1]");
        MediationCustomNativeAd ad = adapter.getAds().get(0);
        assertEquals("native", ad.getTitle());
        assertEquals(0.0, ad.getBiddingPrice(), 0);
        FrameLayout container = new FrameLayout(activity);
        View title = new TextView(activity);
        container.addView(title);
        ad.registerView(activity, container, Collections.singletonList(title), null, null, null);
        await("callAdShow[]");
        title.performClick();
        assertTrue(calls.contains("callAdClick[]"));
    }

    @Test
    public void failuresComeBackAsLoadFails() throws Exception {
        new YTCustomerInterstitialAdapter().loadCustom(activity, new AdSlot.Builder().build(), config("", 1, false));
        await("callLoadFail[40001, posId is empty]");
        new YTCustomerRewardVideoAdapter().loadCustom(RuntimeEnvironment.getApplication(), new AdSlot.Builder().build(),
                config("reward", 1, false));
        await("callLoadFail[393219, please check context]");
        calls.clear();
        new YTCustomerFeedAdapter().loadCustom(RuntimeEnvironment.getApplication(), null, config("feed", 1, true));
        assertEquals("[callLoadFail[393219, please check context]]", calls.toString());
        new YTCustomerFeedAdapter().loadCustom(activity, null, config("feed", 1, true));
        await("callLoadFail[393221, size not set or set error]");
    }
}
