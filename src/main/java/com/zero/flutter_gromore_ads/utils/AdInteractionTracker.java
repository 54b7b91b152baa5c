/*
 * Works out whether an ad jump came from a touch, a shake, or neither. Activity lifecycle
 * callbacks wrap each window's callback and turn the accelerometer on while an activity is resumed
 * and off when it pauses. Sensor readings go into a 1.5-second sliding window, and recordTouch
 * stamps the last touch time. getClickInfo combines the two into a click type. The ad-active flag
 * is only stored and read back; none of the rules here use it.
 */
package com.zero.flutter_gromore_ads.utils;

import android.app.Application;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动广告追踪器：负责追踪广告活跃状态，并通过代理 Window.Callback 截获物理触摸，
 * 同时引入 3 轴加速度传感器来捕捉设备振动。
 */
public class AdInteractionTracker implements Application.ActivityLifecycleCallbacks, SensorEventListener {
    private static final String TAG = "AdInteractionTracker";

    private static volatile AdInteractionTracker instance;

    /**
     * Milliseconds from SystemClock.elapsedRealtime; until the first touch it is 0, so the time
     * since the last touch equals the time since boot and is almost always over one second.
     */
    private long lastTouchTime = 0;

    private boolean isAdActive = false;

    private android.hardware.SensorManager sensorManager;

    /**
     * When this is non-null, getClickInfo uses it as the delta and skips the sensor history
     * entirely.
     */
    private Float mockSensorDelta = null;

    /**
     * 传感器加速度读数的历史记录
     * 滑动窗口时间，1.5 秒
     */
    private static final long TRACKING_WINDOW_MS = 1500;
    /**
     * Kept in time order because readings are appended with a monotonic clock, which lets pruning
     * stop at the first reading inside the window; it is only touched inside synchronized
     * (sensorHistory).
     */
    private final List<SensorReading> sensorHistory = new ArrayList<>();

    /**
     * 加速度传感器读数结构体
     */
    public static class SensorReading {
        /**
         * Time of the reading from elapsedRealtime, in milliseconds, on the same clock as
         * lastTouchTime.
         */
        long timestamp;
        /**
         * Length of the acceleration vector in m/s²; at rest it is near gravity, about 9.81, so
         * only the spread between readings shows movement.
         */
        float magnitude;

        public SensorReading(long timestamp, float magnitude) {
            this.timestamp = timestamp;
            this.magnitude = magnitude;
        }
    }

    /**
     * 传感器的注册状态
     */
    private boolean isSensorRegistered = false;

    private AdInteractionTracker() {
    }

    /**
     * Double-checked locking on the volatile field makes sure only one instance is created.
     */
    public static AdInteractionTracker getInstance() {
        if (instance == null) {
            synchronized (AdInteractionTracker.class) {
                if (instance == null) {
                    instance = new AdInteractionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 自动代理 Activity 的 Window Callback，用于截获物理触摸
     */
    private void wrapWindowCallback(android.app.Activity activity) {
        try {
            android.view.Window window = activity.getWindow();
            android.view.Window.Callback currentCallback = window.getCallback();
            // A callback that is already a dynamic proxy is left alone, so resuming the activity
            // again does not stack more wrappers, as long as WindowCallbackProxy.newInstance
            // returns such a proxy.
            if (currentCallback != null && !java.lang.reflect.Proxy.isProxyClass(currentCallback.getClass())) {
                window.setCallback(WindowCallbackProxy.newInstance(currentCallback));
                Log.d(TAG, "成功代理 Window.Callback: " + activity.getClass().getSimpleName());
            }
        } catch (Exception e) {
            Log.w(TAG, "代理 Window.Callback 失败: " + e.getMessage());
        }
    }

    /**
     * 核心分析引擎：依据指定的规则综合判定点击是真实物理点击、振动摇一摇还是纯静默跳转。
     * 判定规则：
     * 1. 自物理屏幕触摸起算 1.0 秒 (1000ms) 内发生的跳转 -> 判定为真实物理点击 ("real")
     * 2. 若触摸超过 1.0 秒，且 1.5 秒历史窗口内加速度模长的最大最小差值 >= 8.0 -> 判定为摇一摇 ("shake")
     * 3. 若触摸超过 1.0 秒，且差值 >= 1.5 -> 判定为 "shake_high"
     * 4. 其余情况 -> 判定为静默跳转 ("simulation")
     *
     * @return 包含 clickType (real, shake, shake_high, simulation)、accelerationDelta 差值以及 timeSinceLastTouch 触点时差的 Map
     */
    public java.util.Map<String, Object> getClickInfo() {
        long now = android.os.SystemClock.elapsedRealtime();
        // For example, a touch at 5000 and a call at 5800 gives 800, which is inside the
        // one-second touch rule.
        long timeDiff = now - lastTouchTime;
        String type = "simulation";
        float delta = 0;

        // 拿到当前传感器范围内振动最高差值
        if (mockSensorDelta != null) {
            delta = mockSensorDelta;
        } else {
            synchronized (sensorHistory) {
                // For example, with now at 10000 the cutoff is 8500, and readings stamped before
                // 8500 are dropped before the spread is taken; if none are left, delta stays 0.
                long cutoffTime = now - TRACKING_WINDOW_MS;
                // 清理历史积压数据
                while (!sensorHistory.isEmpty() && sensorHistory.get(0).timestamp < cutoffTime) {
                    sensorHistory.remove(0);
                }
                if (!sensorHistory.isEmpty()) {
                    float minMag = Float.MAX_VALUE;
                    float maxMag = Float.MIN_VALUE;
                    for (SensorReading reading : sensorHistory) {
                        if (reading.magnitude < minMag) {
                            minMag = reading.magnitude;
                        }
                        if (reading.magnitude > maxMag) {
                            maxMag = reading.magnitude;
                        }
                    }
                    // For example, readings of 9.6, 9.8 and 18.1 give a delta of 8.5.
                    delta = maxMag - minMag;
                }
            }
        }

        // The touch test comes first, so a touch in the last second gives "real" whatever the
        // delta. Otherwise a delta of 8.5 gives "shake", 3.0 gives "shake_high", and 1.0 gives
        // "simulation".
        if (timeDiff <= 1000) {
            type = "real";
        } else if (delta >= 8.0f) {
            type = "shake";
        } else if (delta >= 1.5f) {
            type = "shake_high";
        } else {
            type = "simulation";
        }

        java.util.Map<String, Object> result = new java.util.HashMap<>();
        result.put("clickType", type);
        // The delta is widened to double, so readers get a Double rather than a Float.
        result.put("accelerationDelta", (double) delta);
        result.put("timeSinceLastTouch", timeDiff);

        Log.i(TAG, "跳转归因评估 -> 类型: " + type + " | delta_a: " + delta + " | 触碰时差: " + timeDiff + "ms");
        return result;
    }

    public long getLastTouchTime() {
        return lastTouchTime;
    }

    /**
     * A null application is ignored; startTracking can still fetch the sensor manager later from
     * an activity context.
     */
    public void init(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
            sensorManager = (android.hardware.SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
            Log.i(TAG, "AdInteractionTracker 初始化成功");
        }
    }

    public boolean isAdShowing() {
        return isAdActive;
    }

    /********************************************* Lifecycle Callbacks ********************************************/
    @Override
    public void onActivityCreated(android.app.Activity activity, Bundle savedInstanceState) {
        // Wrapping here catches activities created after init; onActivityResumed wraps again for
        // any activity that was already running.
        wrapWindowCallback(activity);
    }

    @Override
    public void onActivityStarted(android.app.Activity activity) {
    }

    @Override
    public void onActivityResumed(android.app.Activity activity) {
        wrapWindowCallback(activity);
        // The sensor only runs while an activity is in the foreground; onActivityPaused turns it
        // off again.
        startTracking(activity);
    }

    @Override
    public void onActivityPaused(android.app.Activity activity) {
        stopTracking();
    }

    @Override
    public void onActivityStopped(android.app.Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(android.app.Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(android.app.Activity activity) {
    }

    /********************************************* SensorEventListener ********************************************/
    @Override
    public void onSensorChanged(android.hardware.SensorEvent event) {
        // Only accelerometer events are recorded, because only the accelerometer is registered.
        if (event.sensor.getType() == android.hardware.Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // 计算 3 轴加速度向量的模长
            float magnitude = (float) Math.sqrt(x * x + y * y + z * z);

            long now = android.os.SystemClock.elapsedRealtime();
            synchronized (sensorHistory) {
                sensorHistory.add(new SensorReading(now, magnitude));
                // 剔除滑动窗口之外的历史记录积压数据
                long cutoffTime = now - TRACKING_WINDOW_MS;
                // Pruning on every reading keeps the list to about 1.5 seconds of samples even if
                // getClickInfo is never called.
                while (!sensorHistory.isEmpty() && sensorHistory.get(0).timestamp < cutoffTime) {
                    sensorHistory.remove(0);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
    }

    /********************************************* Touch Tracking ********************************************/

    public void recordTouch(android.view.MotionEvent event) {
        // Only down and up count as a touch; move and cancel events leave the timestamp unchanged.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN || event.getAction() == android.view.MotionEvent.ACTION_UP) {
            lastTouchTime = android.os.SystemClock.elapsedRealtime();
            Log.d(TAG, "记录物理触碰时间: " + lastTouchTime + " | Action: " + event.getAction());
        }
    }

    /********************************************* Tracker State ********************************************/

    public void setAdActive(boolean active) {
        // Called by AdEventHandler when an ad is presented, exposed, closed or fails.
        this.isAdActive = active;
        Log.d(TAG, "设置广告活跃状态: " + active);
    }

    /**
     * 测试模拟：强制设置上次物理触摸触点的时间
     */
    public void setLastTouchTime(long time) {
        // The value must be on the elapsedRealtime clock, or the touch time difference in
        // getClickInfo has no meaning.
        this.lastTouchTime = time;
        Log.d(TAG, "测试模拟：设置上次物理触碰时间为 " + time);
    }

    /**
     * 测试模拟：模拟传感器加速度变化差值
     */
    public void setMockSensorDelta(Float delta) {
        // Passing null turns the mock off, and the real sensor history is used again.
        this.mockSensorDelta = delta;
        Log.d(TAG, "测试模拟：设置加速度变化模拟值为 " + delta);
    }

    /********************************************* Resource Management ********************************************/

    public synchronized void startTracking(android.content.Context context) {
        // Fetches the sensor manager here if init was never called or could not get one.
        if (sensorManager == null) {
            sensorManager = (android.hardware.SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        // The registered flag and the synchronized method stop a second resume from registering
        // the listener twice.
        if (sensorManager != null && !isSensorRegistered) {
            android.hardware.Sensor accelerometer = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                // SENSOR_DELAY_UI samples often enough to fill the 1.5-second window with many
                // readings.
                sensorManager.registerListener(this, accelerometer, android.hardware.SensorManager.SENSOR_DELAY_UI);
                isSensorRegistered = true;
                Log.d(TAG, "加速度传感器已注册监听");
            }
        }
    }

    public synchronized void stopTracking() {
        if (sensorManager != null && isSensorRegistered) {
            // Unregisters this listener from every sensor it was registered for.
            sensorManager.unregisterListener(this);
            isSensorRegistered = false;
            Log.d(TAG, "加速度传感器已取消注册");
        }
    }

    /**
     * 允许外部手动对当前 Activity 启动触控代理与传感器追踪
     */
    public void trackCurrentActivity(android.app.Activity activity) {
        // Lifecycle callbacks fire only for events after they are registered, so an activity
        // already resumed when init ran needs this call to get touch wrapping and sensor tracking.
        if (activity != null) {
            wrapWindowCallback(activity);
            startTracking(activity);
            Log.i(TAG, "已手动对当前 Activity 启动触控与传感器追踪: " + activity.getClass().getName());
        }
    }
}
