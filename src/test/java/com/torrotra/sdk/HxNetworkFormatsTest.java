package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrotra.sdk.ad.interstitial.HXInterstitialAd;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.ad.nativead.HXNativeAd;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener;
import com.torrotra.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.HXSplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.ad.unified.HXUnifiedNativeAd;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Every format of UBiX (103), Fission (105), SA (108) and BeiZi (111) through the HX SDK's public ad classes and
 * their loaders, with the config of examples/hx_networks_6.json: a space per network and format, whose slot id
 * NAME:PRICE bids PRICE, less the space's 10 %.
 */
@RunWith(RobolectricTestRunner.class)
public class HxNetworkFormatsTest {
    private static final String[] NETWORKS = {"ubix", "fission", "sa", "beizi"};
    private static final int[] PRICES = {270, 450, 180, 360};
    private HxTestServer hx;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final Recorder rec = new Recorder();

    /** Every call the HX SDK makes to the app's listener. */
    static class Recorder implements HXSplashListener, HXInterstitialListener, HXRewardVideoListener,
            HXNativeAdListener {
        final List<String> calls = new ArrayList<>();
        List<HXNativeAdData> nativeAds;

        public void onAdLoadSucceed() { calls.add("loaded"); }
        public void onAdLoadSucceed(List<HXNativeAdData> ads) { nativeAds = ads; calls.add("loaded"); }
        public void onAdLoadFailed(HXErrorInfo e) { calls.add("failed " + e.getCode()); }
        public void onAdExposed() { calls.add("exposed"); }
        public void onAdExposeFailed(HXErrorInfo e) { calls.add("exposeFailed " + e.getCode()); }
        public void onAdClicked() { calls.add("clicked"); }
        public void onAdClosed() { calls.add("closed"); }
        public void onAdSkipped() { calls.add("skipped"); }
        public void onReward(boolean verify, int amount, java.util.Map<String, Object> map) { calls.add("reward"); }
        public void onVideoComplete() { calls.add("complete"); }
        public void onVideoError() { calls.add("videoError"); }
    }

    /** The SDK starts with the config server stand-in serving the example config. */
    @Before
    public void configServer() throws Exception {
        activity.setContentView(container);
        hx = new HxTestServer(new String(Files.readAllBytes(Paths.get("examples/hx_networks_6.json")), "UTF-8"));
        HXSDK.init(activity, new HXInitConfig.Builder().setAppId("hx-demo-6").build());
        HxTestServer.await(() -> AdConfigManager.getInstance().getSpaceById("ubix-splash") != null);
        HxTestServer.settle(AdConfigManager.getInstance());
    }

    @After
    public void stop() {
        hx.server.stop();
    }

    private static HXRequestConfig space(String spaceId) {
        return new HXRequestConfig.Builder().setSpaceId(spaceId).setTimeout(3000).setWidth(1080).setHeight(1920)
                .setCount(1).build();
    }

    /** Runs the main looper and the SDK's threads until the listener has CALLS calls (or 5 s pass). */
    private void await(List<String> calls, int count) throws InterruptedException {
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Loads each network's space of FORMAT through the ad class that make builds, shows it and checks the price. */
    private void eachNetwork(String format, Function<String, AdWrapper> make, List<String> shown)
            throws InterruptedException {
        for (int i = 0; i < NETWORKS.length; i++) {
            rec.calls.clear();
            AdWrapper ad = make.apply(NETWORKS[i] + "-" + format);
            ad.loadAd();
            await(rec.calls, 1);
            assertEquals(NETWORKS[i], Collections.singletonList("loaded"), rec.calls);
            assertEquals(NETWORKS[i], PRICES[i], ad.getEcpm());
            if (format.equals("splash")) {
                ad.showAd(container);
            } else {
                ad.showAd(activity);
            }
            await(rec.calls, shown.size());
            assertEquals(NETWORKS[i], shown, rec.calls);
            ad.destroy();
        }
    }

    @Test
    public void eachNetworksSplashLoadsShowsInTheContainerAndIsPriced() throws Exception {
        eachNetwork("splash", id -> new HXSplashAd(activity, space(id), rec), Arrays.asList("loaded", "exposed"));
        assertEquals(4, container.getChildCount());
    }

    @Test
    public void eachNetworksInterstitialLoadsShowsAndIsPriced() throws Exception {
        eachNetwork("interstitial", id -> new HXInterstitialAd(activity, space(id), rec),
                Arrays.asList("loaded", "exposed"));
    }

    @Test
    public void eachNetworksRewardVideoPlaysToItsReward() throws Exception {
        eachNetwork("reward", id -> new HXRewardVideoAd(activity, space(id), rec),
                Arrays.asList("loaded", "exposed", "complete", "reward", "closed"));
    }

    @Test
    public void eachNetworksNativeAdRendersAViewThatIsExposedOnScreen() throws Exception {
        for (int i = 0; i < NETWORKS.length; i++) {
            rec.calls.clear();
            HXNativeAd ad = new HXNativeAd(activity, space(NETWORKS[i] + "-native"), rec);
            ad.loadAd();
            await(rec.calls, 1);
            assertEquals(NETWORKS[i], PRICES[i], ad.getEcpm());
            HXNativeAdData data = rec.nativeAds.get(0);
            List<String> item = new ArrayList<>();
            data.setInteractionListener(new com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener() {
                public void onRenderSuccess(View view, float width, float height) { item.add("rendered"); }
                public void onRenderFail(HXErrorInfo errorInfo) { item.add("renderFailed"); }
                public void onAdExposed() { item.add("exposed"); }
                public void onAdClicked() { item.add("clicked"); }
                public void onAdClosed() { item.add("closed"); }
            });
            data.render();
            await(item, 1);
            container.addView(data.getNativeAdView());
            await(item, 2);
            data.getNativeAdView().performClick();
            assertEquals(NETWORKS[i], Arrays.asList("rendered", "exposed", "clicked"), item);
            assertEquals(NETWORKS[i], Collections.singletonList("loaded"), rec.calls);
            ad.destroy();
        }
    }

    @Test
    public void ubixAndFissionUnifiedAdsCarryTheirTextsAndCountClicks() throws Exception {
        for (String network : new String[]{"ubix", "fission"}) {
            List<String> calls = new ArrayList<>();
            List<List<HXUnifiedNativeAdData>> loaded = new ArrayList<>();
            HXUnifiedNativeAd ad = new HXUnifiedNativeAd(activity, space(network + "-unified"),
                    new HXUnifiedNativeAdListener() {
                        public void onAdLoadSucceed(List<HXUnifiedNativeAdData> ads) { loaded.add(ads); calls.add("loaded"); }
                        public void onAdLoadFailed(HXErrorInfo e) { calls.add("failed " + e.getCode()); }
                    });
            ad.loadAd();
            await(calls, 1);
            assertEquals(network, Collections.singletonList("loaded"), calls);
            HXUnifiedNativeAdData data = loaded.get(0).get(0);
            assertTrue(data.getTitle(), data.getTitle().endsWith(network.substring(0, 2) + "-unified:"
                    + (network.equals("ubix") ? 300 : 500)));
            TextView title = new TextView(activity);
            FrameLayout adView = new FrameLayout(activity);
            adView.addView(title);
            data.registerViewForInteraction(adView, Collections.singletonList(title), new ArrayList<>(),
                    new com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener() {
                        public void onAdExposed() { calls.add("exposed"); }
                        public void onAdClicked() { calls.add("clicked"); }
                    });
            container.addView(adView);
            await(calls, 2);
            title.performClick();
            assertEquals(network, Arrays.asList("loaded", "exposed", "clicked"), calls);
            ad.destroy();
        }
    }

    @Test
    public void theBestBidOfTheFourWins() throws Exception {
        HXSplashAd ad = new HXSplashAd(activity, space("all-splash"), rec);
        ad.loadAd();
        await(rec.calls, 1);
        assertEquals(450, ad.getEcpm());
    }
}
