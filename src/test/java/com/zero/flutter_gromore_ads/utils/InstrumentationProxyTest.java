package com.zero.flutter_gromore_ads.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.zero.flutter_gromore_ads.PluginDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.flutter.plugin.common.EventChannel;

/** The guard in place of an Activity's Instrumentation: each start passes its rules. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentationProxyTest {
    private final List<Object> reasons = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[] {"lastExternalJumpTime", "continuousJumpCount"}) {
            Field counter = InstrumentationProxy.class.getDeclaredField(name);
            counter.setAccessible(true);
            counter.set(null, name.startsWith("last") ? (Object) 0L : (Object) 0);
        }
        PluginDelegate.getInstance().eventSink = new EventChannel.EventSink() {
            public void success(Object event) { reasons.add(((Map<?, ?>) event).get("reason")); }
            public void error(String code, String message, Object details) { }
            public void endOfStream() { }
        };
        AdInteractionTracker.getInstance().setAdActive(false);
        AdInteractionTracker.getInstance().setMockSensorDelta(null);
        AdInteractionTracker.getInstance().setLastTouchTime(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Field instrumentation = Activity.class.getDeclaredField("mInstrumentation");
        instrumentation.setAccessible(true);
        instrumentation.set(activity, new InstrumentationProxy((Instrumentation) instrumentation.get(activity)));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
    }

    /** Starts a view of the link 2.1 s after the last start (apart from the frequency rule); true if it started. */
    private boolean view(String link) {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private boolean start(Intent intent) {
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.startActivity(intent);
        return shadowOf(activity).getNextStartedActivity() != null;
    }

    @Test
    public void ownStartsGoAndQuickAppLinksAreBlockedAndReported() {
        assertTrue(start(new Intent(activity, Activity.class)));
        assertFalse(view("hap://app/com.example.game"));
        assertEquals("快应用", reasons.get(0));
    }

    @Test
    public void linkRulesBlockQuickAppsAndCarrierSubscriptions() {
        assertTrue(view("https://www.example.com/news"));
        assertFalse(view("https://www.example.com/?landingPage=1"));
        assertFalse(view("https://www.example.com/?flowMasterId=7"));
        assertFalse(view("https://www.example.com/?url=%2Fgluttony%2Fpage%2F1"));
        assertEquals("[快应用, 运营商, 运营商]", reasons.toString());
    }

    @Test
    public void aThirdExternalStartWithinTwoSecondsIsBlocked() {
        int started = 0;
        for (int i = 0; i < 3; i++) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/")));
            started += shadowOf(activity).getNextStartedActivity() != null ? 1 : 0;
            ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, started);
        assertEquals("频繁跳", reasons.get(0));
        assertTrue(view("https://www.example.com/"));
    }

    @Test
    public void whileAnAdShowsOnlyTouchedShakenOrExemptStartsGo() {
        AdInteractionTracker tracker = AdInteractionTracker.getInstance();
        tracker.setAdActive(true);
        assertFalse(view("https://www.example.com/shop"));
        assertTrue(start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086"))));
        assertTrue(start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.txt"))));
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        tracker.setLastTouchTime(SystemClock.elapsedRealtime() + 2100);
        assertTrue(view("https://www.example.com/shop"));
        tracker.setMockSensorDelta(9f);
        assertTrue(view("https://www.example.com/shop"));
        tracker.setMockSensorDelta(2f);
        assertFalse(view("https://www.example.com/shop"));
        assertEquals("[无点击, 摇一摇, 高灵敏]", reasons.toString());
    }
}
