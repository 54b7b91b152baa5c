package ads.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.n_2;
import com.bytedance.sdk.openadsdk.s_2;
import com.zero.flutter_gromore_ads.PluginDelegate;
import com.zero.flutter_gromore_ads.page.AdSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;

/** The splash handler, handed its call as the plugin's dispatcher hands it, over the mediation platform's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdPluginTest {
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<String> broadcasts = new ArrayList<>();
    private Activity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        PluginDelegate.getInstance().eventSink = new EventChannel.EventSink() {
            public void success(Object event) { events.add((Map<String, Object>) event); }
            public void error(String code, String message, Object details) { }
            public void endOfStream() { }
        };
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        s_2.c(activity, new n_2.b_2().b("5001").d());
        s_2.f(new s_2.a_2() {
            public void success() { }
            public void fail(int code, String msg) { }
        });
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { broadcasts.add(intent.getAction()); }
        }, new IntentFilter("BR_AdSplashLoadActivity"));
    }

    private SplashAdPlugin load(String posId, boolean preload) {
        SplashAdPlugin splash = new SplashAdPlugin();
        PluginDelegate.getInstance().splashAdLoad = splash;
        Map<String, Object> args = new HashMap<>();
        args.put("posId", posId);
        args.put("logo", "ad_sdk_volume_open");
        args.put("timeout", 3.5);
        args.put("preload", preload);
        splash.showAd(activity, new MethodCall("loadSplashAd", args));
        ShadowLooper.idleMainLooper();
        return splash;
    }

    private List<Object> actions() {
        return events.stream().map(e -> e.get("action")).collect(Collectors.toList());
    }

    @Test
    public void aLoadedSplashShowsOnTheSplashPageUntilItCloses() {
        TTAdNative.PRICES.put("splash_a", 120);
        load("splash_a", false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("ad_sdk_volume_open", intent.getStringExtra("logo"));
        ActivityController<AdSplashActivity> page = Robolectric.buildActivity(AdSplashActivity.class, intent).setup();
        assertEquals(asList("onAdLoaded", "onAdPresent", "onAdExposure", "onAdEcpm"), actions());
        assertEquals("120", events.get(3).get("ecmp"));
        page.get().finish();
        page.pause().stop().destroy();
        assertEquals("onAdClosed", actions().get(4));
        assertNull(PluginDelegate.getInstance().splashAdLoad);
    }

    @Test
    public void aPreloadedSplashWaitsForShowSplash() {
        SplashAdPlugin splash = load("splash_b", true);
        assertTrue(splash.pendingShow);
        assertNull(shadowOf(activity).getNextStartedActivity());
        splash.showSplash();
        assertEquals(AdSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failuresSendTheErrorAndEndTheSplash() {
        load("", false);
        assertEquals(asList("onAdError"), actions());
        assertEquals(40001, events.get(0).get("errCode"));
        assertEquals(asList("BR_AdSplashLoadActivity"), broadcasts);
        assertNull(PluginDelegate.getInstance().splashAdLoad);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A render failure after exposure is only logged; before it, it ends the splash.
        SplashAdPlugin splash = load("splash_c", true);
        splash.exposed = true;
        splash.onSplashRenderFail(splash.splashAd, new CSJAdError(1, "render"));
        assertEquals("onAdPresent", actions().get(actions().size() - 1));
        splash.exposed = false;
        splash.onSplashRenderFail(splash.splashAd, new CSJAdError(1, "render"));
        assertEquals("onAdError", actions().get(actions().size() - 1));
        assertNull(splash.splashAd);
    }

    @Test
    public void theSplashPageClosesWithNoSplashToShow() {
        PluginDelegate.getInstance().splashAdLoad = null;
        assertTrue(Robolectric.buildActivity(AdSplashActivity.class).setup().get().isFinishing());
    }
}
