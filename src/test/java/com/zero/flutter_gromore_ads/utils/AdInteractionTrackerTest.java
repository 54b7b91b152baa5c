package com.zero.flutter_gromore_ads.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zero.flutter_gromore_ads.event.AdEvent;
import com.zero.flutter_gromore_ads.event.AdEventAction;
import com.zero.flutter_gromore_ads.event.AdEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

/** The tracker installed on the app: touches through each Activity's window, shakes through the accelerometer. */
@RunWith(RobolectricTestRunner.class)
public class AdInteractionTrackerTest {
    private final AdInteractionTracker tracker = AdInteractionTracker.getInstance();
    private Sensor accelerometer;

    @Before
    public void setUp() {
        tracker.setLastTouchTime(0);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).addSensor(accelerometer);
        tracker.init(RuntimeEnvironment.getApplication());
        tracker.stopTracking();
        tracker.setMockSensorDelta(null);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
    }

    private String clickType() {
        return (String) tracker.getClickInfo().get("clickType");
    }

    private void sense(float z) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {0, 0, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    @Test
    public void aTouchOnAnActivityCountsAsARealClickForOneSecond() {
        View decor = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        assertEquals("simulation", clickType());
        decor.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("real", clickType());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("simulation", clickType());
    }

    @Test
    public void shakesWithinTheLastSecondAndAHalfAreGraded() {
        Robolectric.buildActivity(Activity.class).setup();
        sense(9.8f);
        sense(18.0f);
        assertEquals("shake", clickType());
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        sense(9.8f);
        sense(12.0f);
        assertEquals("shake_high", clickType());
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        sense(9.8f);
        sense(10.5f);
        assertEquals("simulation", clickType());
    }

    @Test
    public void adEventsMarkTheAdShowingUntilItClosesOrFails() {
        AdEventHandler.getInstance().sendEvent(new AdEvent("p", AdEventAction.onAdExposure));
        AdEventHandler.getInstance().sendEvent(new AdEvent("p", AdEventAction.onAdClicked));
        assertTrue(tracker.isAdShowing());
        AdEventHandler.getInstance().sendEvent(new AdEvent("p", AdEventAction.onAdError));
        assertFalse(tracker.isAdShowing());
    }
}
