package com.bytedance.msdk.adapter.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.torrotra.sdk.AdConfigManager;
import com.torrotra.sdk.AdvistaVlionQyAdaptersTest;
import com.torrotra.sdk.HxTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Every format of the HX networks Advista (117, 120), Vlion (118) and QY (121) as the platform loads them. */
@RunWith(RobolectricTestRunner.class)
public class AdvistaVlionQyLoadersTest {
    private static final List<String> NETWORKS = Arrays.asList("advista", "jt", "vlion", "qy");
    /** The price each network's slot bids, less the space's 10 % profit. */
    private static final List<String> PRICES = Arrays.asList("270.0", "360.0", "450.0", "180.0");
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private HxTestServer hx;

    @Before
    public void init() throws Exception {
        AdvistaVlionQyAdaptersTest.freshNetworks();
        hx = new HxTestServer(new String(Files.readAllBytes(Paths.get("examples/hx_networks_8.json")), "UTF-8"));
        MediationCustomBaseLoader.receiver = (adapter, method, args) -> calls.add(method
                + (args.length > 0 && args[0] instanceof Double ? " " + args[0] : ""));
        new HXInit().initializeADN(activity, new MediationCustomInitConfig("hx-demo-8", null, null), new HashMap<>());
        HxTestServer.await(() -> calls.contains("callInitSuccess")
                && AdConfigManager.getInstance().getSpaceById("qy-splash") != null);
        HxTestServer.settle(AdConfigManager.getInstance());
        calls.clear();
    }

    @After
    public void stop() {
        hx.server.stop();
    }

    private <T extends MediationCustomBaseLoader> T load(T loader, String spaceId) throws Exception {
        calls.clear();
        loader.loadCustom(activity, new AdSlot.Builder().setCodeId(spaceId).setImageAcceptedSize(1080, 1920).build(),
                new MediationCustomServiceConfig("hx-demo-8", spaceId, null, 1, true));
        HxTestServer.await(() -> calls.stream().anyMatch(call -> call.startsWith("callLoad")));
        return loader;
    }

    private void await(String call) throws InterruptedException {
        HxTestServer.await(() -> calls.contains(call));
    }

    @Test
    public void eachNetworksSplashLoadsAtItsPriceAndShowsInTheContainer() throws Exception {
        for (int i = 0; i < NETWORKS.size(); i++) {
            HXSplashLoader loader = load(new HXSplashLoader(), NETWORKS.get(i) + "-splash");
            assertEquals(Arrays.asList("callLoadSuccess " + PRICES.get(i)), calls);
            FrameLayout container = new FrameLayout(activity);
            loader.showAd(container);
            await("callSplashAdShow");
            assertEquals(1, container.getChildCount());
            loader.onDestroy();
        }
    }

    @Test
    public void eachNetworksInterstitialLoadsAndShows() throws Exception {
        for (int i = 0; i < NETWORKS.size(); i++) {
            HXInterstitialLoader loader = load(new HXInterstitialLoader(), NETWORKS.get(i) + "-interstitial");
            assertEquals(Arrays.asList("callLoadSuccess " + PRICES.get(i)), calls);
            loader.showAd(activity);
            await("callInterstitialShow");
        }
    }

    @Test
    public void eachNetworksRewardVideoShowsAndRewards() throws Exception {
        for (int i = 0; i < NETWORKS.size(); i++) {
            HXRewardVideoLoader loader = load(new HXRewardVideoLoader(), NETWORKS.get(i) + "-reward");
            assertEquals(Arrays.asList("callLoadSuccess " + PRICES.get(i)), calls);
            loader.showAd(activity);
            await("callRewardVideoRewardVerify");
        }
    }

    @Test
    public void eachNetworksNativeAdRendersItsView() throws Exception {
        for (String network : NETWORKS) {
            HXNativeLoader loader = load(new HXNativeLoader(), network + "-native");
            assertTrue(calls.toString(), calls.get(0).startsWith("callLoadSuccess"));
            loader.getAds().get(0).render();
            await("callRenderSuccess");
            assertTrue(loader.getAds().get(0).getExpressView() != null);
        }
    }

    @Test
    public void theHighestBidderOfTheFourWinsAndABlankSlotFails() throws Exception {
        load(new HXInterstitialLoader(), "all-interstitial");
        assertEquals(Arrays.asList("callLoadSuccess 450.0"), calls);
        load(new HXSplashLoader(), "advista-blank");
        assertTrue(calls.toString(), calls.get(0).startsWith("callLoadFail"));
    }
}
