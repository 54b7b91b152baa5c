package com.bytedance.msdk.adapter.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.torrotra.sdk.AdConfigManager;
import com.torrotra.sdk.HxTestServer;
import com.torrotra.sdk.ad.unified.HXUnifiedNativeAd;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.torrotra.sdk.config.HXRequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The HX jobs as the mediation platform runs them: init, then a load, show and bid result per format. */
@RunWith(RobolectricTestRunner.class)
public class HXCustomAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private HxTestServer hx;

    @Before
    public void init() throws Exception {
        hx = new HxTestServer(new String(Files.readAllBytes(Paths.get("examples/hx.json")), "UTF-8"));
        MediationCustomBaseLoader.receiver = (adapter, method, args) -> calls.add(method
                + (args.length > 0 && args[0] instanceof Double ? " " + args[0] : ""));
        new HXInit().initializeADN(activity, new MediationCustomInitConfig("hx-demo", null, null), new HashMap<>());
        HxTestServer.await(() -> calls.contains("callInitSuccess") && AdConfigManager.getInstance().getSpaceById("hx-splash") != null);
        HxTestServer.settle(AdConfigManager.getInstance());
        calls.clear();
    }

    @After
    public void stop() {
        hx.server.stop();
    }

    private <T extends MediationCustomBaseLoader> T load(T loader, String spaceId, int bidding) throws Exception {
        loader.loadCustom(activity, new AdSlot.Builder().setCodeId(spaceId).setImageAcceptedSize(1080, 1920)
                .setUserID("user-7").build(), new MediationCustomServiceConfig("hx-demo", spaceId, null, bidding, true));
        HxTestServer.await(() -> calls.stream().anyMatch(call -> call.startsWith("callLoad")));
        return loader;
    }

    private void await(String call) throws InterruptedException {
        HxTestServer.await(() -> calls.contains(call));
    }

    private static String stubLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdNetStub")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void aSplashOfOctopusAndPtgGoesToTheHigherEcpm() throws Exception {
        HXSplashLoader loader = load(new HXSplashLoader(), "hx-splash", 1);
        assertEquals(Arrays.asList("callLoadSuccess 720.0"), calls);
        FrameLayout container = new FrameLayout(activity);
        loader.showAd(container);
        await("callSplashAdShow");
        assertEquals(1, container.getChildCount());
        loader.receiveBidResult(true, 0, 0, new HashMap<>());
        assertTrue(stubLog(), stubLog().contains("ptg splash ptg-splash:800: win notice winPrice=720"));
        loader.onDestroy();
        assertTrue(stubLog(), stubLog().contains("ptg splash ptg-splash:800: destroyed"));
    }

    @Test
    public void anInterstitialOnPtgLoadsAndShows() throws Exception {
        HXInterstitialLoader loader = load(new HXInterstitialLoader(), "hx-interstitial", 1);
        assertEquals(Arrays.asList("callLoadSuccess 540.0"), calls);
        loader.showAd(activity);
        await("callInterstitialShow");
    }

    @Test
    public void aRewardVideoOnPtgShowsAndRewards() throws Exception {
        HXRewardVideoLoader loader = load(new HXRewardVideoLoader(), "hx-reward", 0);
        assertEquals(Arrays.asList("callLoadSuccess"), calls);
        loader.showAd(activity);
        await("callRewardVideoRewardVerify");
        assertEquals(Arrays.asList("callLoadSuccess", "callRewardVideoAdShow", "callRewardVideoComplete",
                "callRewardVideoRewardVerify"), calls);
    }

    @Test
    public void aNativeExpressAdOnPtgRendersAndIsExposedOnScreen() throws Exception {
        HXNativeLoader loader = load(new HXNativeLoader(), "hx-native", 1);
        MediationCustomNativeAd ad = loader.getAds().get(0);
        ad.render();
        await("callRenderSuccess");
        activity.setContentView(ad.getExpressView());
        await("callAdShow");
    }

    @Test
    public void aUnifiedNativeAdOnPtgLoadsItsMaterial() throws Exception {
        List<String> titles = new ArrayList<>();
        new HXUnifiedNativeAd(activity, new HXRequestConfig.Builder().setSpaceId("hx-unified").setTimeout(3000).build(),
                new HXUnifiedNativeAdListener() {
                    public void onAdLoadSucceed(List ads) {
                        titles.add(((com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData) ads.get(0)).getTitle());
                    }

                    public void onAdLoadFailed(com.torrotra.sdk.model.HXErrorInfo error) {
                        titles.add(error.getCode());
                    }
                }).loadAd();
        HxTestServer.await(() -> !titles.isEmpty());
        assertEquals(Arrays.asList("PTG native ad ptg-unified:650"), titles);
    }

    @Test
    public void aNativeLoadWhoseWidthIsNoIntegerFails() throws Exception {
        ad.model.AdDataImpl mediationSlot = new ad.model.AdDataImpl();
        mediationSlot.extraObject = new HashMap<>(Collections.singletonMap("hx_ad_width", 300L));
        new HXNativeLoader().loadCustom(activity, new AdSlot.Builder().setCodeId("hx-native").o(mediationSlot).build(),
                new MediationCustomServiceConfig("hx-demo", "hx-native", null, 1, true));
        await("callLoadFail");
    }
}
