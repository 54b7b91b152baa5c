package app.flutter;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pro.top.pro_ad_flutter.R$id;
import com.pro.top.pro_ad_flutter.ad.ProSplashAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.zallazo.admin.JZAdSdk;
import flutter.ad.bridge.AdChannel;
import flutter.ad.bridge.SdkInitializer;

/** One test a job of the bwt_ad_flutter channel, called as Dart calls it, with an Activity on screen. */
@RunWith(RobolectricTestRunner.class)
public class FlutterAdPluginTest {
    private AdChannel dart;
    private Activity activity;

    @Before
    public void attach() {
        dart = new AdChannel();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The platform view of type for adId, on the Activity's screen as the engine shows it. */
    private ViewGroup shown(String type, String adId) {
        ViewGroup view = dart.view(type, adId);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        return view;
    }

    @Test
    public void initSetsUpTheSdkOnceAndRepliesAtOnce() {
        assertEquals(singletonList(true), dart.call("init", "appId", "app-1", "logType", "NONE"));
        assertTrue(SdkInitializer.isInitCompleted());
        assertEquals("https://admin.zallazo.cn", JZAdSdk.getInstance().baseHttp);
        assertEquals(false, JZAdSdk.getInstance().debug);
    }

    @Test
    public void loadSplashAdShowsTheSplashUntilItsTimeIsUp() {
        dart.call("init", "appId", "app-1");
        assertEquals(singletonList(true), dart.call("loadSplashAd", "posId", "p1", "adId", "s1",
                "adLogo", "bwt_ad_icon_loading.png"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProSplashAdActivity splash = Robolectric.buildActivity(ProSplashAdActivity.class, intent).setup().get();
        assertEquals(asList("s1:OnAdLoad", "s1:OnAdExpose"), dart.adEvents());
        assertEquals(View.VISIBLE, splash.bottomLayout.getVisibility());
        assertNotNull(splash.logoView.getDrawable());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(asList("s1:OnAdLoad", "s1:OnAdExpose", "s1:OnAdClose"), dart.adEvents());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadBannerAdShowsTheBannerInItsViewUntilClosed() {
        dart.call("init", "appId", "app-1");
        assertEquals("no reply", dart.call("loadBannerAd", "posId", "p2", "adId", "b1"));
        ViewGroup view = shown("viewTypeBwtBannerAd", "b1");
        assertEquals("广告 p2|关闭", AdChannel.texts(view));
        ViewGroup ad = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(asList("b1:OnAdLoad", "b1:OnAdExpose", "b1:OnAdClick", "b1:OnAdClose"), dart.adEvents());
        assertEquals("", AdChannel.texts(view));
    }

    @Test
    public void interstitialsShowOnRequestOrRightAfterLoading() {
        dart.call("init", "appId", "app-1");
        dart.call("loadInterstitialAd", "posId", "p3", "adId", "i1");
        assertEquals(asList("i1:OnAdLoad"), dart.adEvents());
        dart.call("showInterstitialAd", "adId", "i1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dart.call("loadThenShowInterstitialAd", "posId", "p4", "adId", "i2");
        assertEquals(asList("i1:OnAdLoad", "i1:OnAdExpose", "i2:OnAdLoad", "i2:OnAdExpose"), dart.adEvents());
    }

    @Test
    public void loadNativeExpressAdRendersInItsView() {
        dart.call("init", "appId", "app-1");
        dart.call("loadNativeExpressAd", "posId", "p5", "adId", "e1");
        assertEquals(asList("e1:OnAdLoad"), dart.adEvents());
        assertEquals("广告 p5|关闭", AdChannel.texts(dart.view("BwtNativeExpressAd", "e1")));
        assertEquals(asList("e1:OnAdLoad", "e1:OnAdExpose"), dart.adEvents());
    }

    @Test
    public void loadNativeAdSendsItsDataAndNativeAdCloseAdClosesIt() {
        dart.call("init", "appId", "app-1");
        dart.call("loadNativeAd", "posId", "p6", "adId", "n1", "adWidth", 320.0, "adHeight", 180.0);
        Map<?, ?> nativeData = (Map<?, ?>) dart.events.get(0).get("nativeData");
        assertEquals("广告 p6", nativeData.get("title"));
        assertEquals(singletonList(nativeData.get("imageUrl")), nativeData.get("imageUrlAry"));
        assertNotNull(shown("viewTypeBwtNativeAd", "n1").findViewById(R$id.unified_container_img));
        dart.call("nativeAdCloseAd", "adId", "n1");
        assertEquals(asList("n1:OnAdLoad", "n1:OnAdExpose", "n1:OnAdClose"), dart.adEvents());
    }

    @Test
    public void loadServiceAdShowsItAtTheSizeAsked() {
        dart.call("init", "appId", "app-1");
        dart.call("loadServiceAd", "posId", "p7", "adId", "v1", "adWidth", 300.0, "adHeight", 100.0,
                "adShowClose", true);
        View container = shown("viewTypeBwtServiceAd", "v1").getChildAt(0);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density), container.getLayoutParams().width);
        assertEquals("广告 p7|关闭", AdChannel.texts(container));
        assertEquals(asList("v1:OnAdLoad", "v1:OnAdExpose"), dart.adEvents());
    }

    @Test
    public void releaseAdRepliesTrueAndOtherMethodsAreNotImplemented() {
        assertEquals(singletonList(true), dart.call("releaseAd", "adId", "x"));
        assertNull(dart.call("getPlatformVersion"));
    }
}
