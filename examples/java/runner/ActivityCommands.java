package runner;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zero.flutter_gromore_ads.PluginDelegate;
import com.zero.flutter_gromore_ads.utils.AdInteractionTracker;
import com.zero.flutter_gromore_ads.utils.InstrumentationProxy;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Map;

import ad.core.AdEventListener;
import ad.core.AdSessionManager;
import ads.plugin.IconAdHandler;
import ads.plugin.SplashAdPlugin;
import cn.zallazo.admin.custom_ad.CustomReport;
import cn.zallazo.admin.custom_ad.http.CustomAdPosResult;
import cn.zallazo.admin.exception.JZAdError;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Activities and the second ad plugin's parts, as their callers and the device drive them:
 * `activity CLASS {json}` starts an Activity as its caller would (for the JZ SDK's VideoPlayActivity: the ad, its
 * listener and report in AdSessionManager first); `click NAME` clicks a view of the dialog or Activity on top;
 * `back` presses back on that Activity; `screen` prints its view tree; `touch` taps its window; `sense X Y Z` is an
 * accelerometer reading; `tracker init|info` installs AdInteractionTracker and prints its verdict; `jump {json}`
 * starts an Activity from the top one through InstrumentationProxy; `gromoreads HANDLER {json}` hands a handler of
 * ads.plugin its call as the plugin's dispatcher would.
 */
public class ActivityCommands {
    static Sensor accelerometer;

    public static void register() {
        Runner.commands.put("activity", (w, rest) -> activity(w[1], rest.isEmpty() ? new JSONObject() : new JSONObject(rest)));
        Runner.commands.put("click", (w, rest) -> click(String.join(" ", java.util.Arrays.copyOfRange(w, 1, w.length))));
        Runner.commands.put("back", (w, rest) -> top().onBackPressed());
        Runner.commands.put("screen", (w, rest) -> Runner.printView(top().findViewById(android.R.id.content), 1));
        Runner.commands.put("touch", (w, rest) -> touch());
        Runner.commands.put("sense", (w, rest) -> sense(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])));
        Runner.commands.put("tracker", (w, rest) -> tracker(w[1]));
        Runner.commands.put("jump", (w, rest) -> jump(new JSONObject(rest)));
        Runner.commands.put("gromoreads", (w, rest) -> gromoreads(w[1], Runner.json(rest)));
    }

    static Activity top() {
        return Runner.activities.get(Runner.activities.size() - 1).get();
    }

    /**
     * Starts CLASS from the application. VideoPlayActivity: its caller, the SDK's reward video, puts the ad ("ad",
     * as the ad server sends it), a listener and a report into AdSessionManager; the device can play the ad's video
     * for "duration" ms. Any other Activity gets the json's strings as extras. Then shows it and creates its surfaces.
     */
    static void activity(String className, JSONObject json) throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName(Runner.application, className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (className.equals("cn.zallazo.admin.h5.VideoPlayActivity")) {
            CustomAdPosResult ad = new Gson().fromJson(json.getJSONObject("ad").toString(), CustomAdPosResult.class);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.video.url), playback(json));
            CustomReport.receiver = name -> Runner.out.println("report " + name);
            AdSessionManager.getInstance().setPosResult(ad);
            AdSessionManager.getInstance().setReport(new CustomReport());
            AdSessionManager.getInstance().setListener(new AdEventListener() {
                public void onAdExpose() { Runner.out.println("listener onAdExpose"); }
                public void onAdClick() { Runner.out.println("listener onAdClick"); }
                public void onAdClose() { Runner.out.println("listener onAdClose"); }
                public void onAdReward() { Runner.out.println("listener onAdReward"); }
                public void onAdError(JZAdError error) { Runner.out.println("listener onAdError " + error); }
            });
        } else {
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, json.getString(key));
            }
        }
        Runner.application.startActivity(intent);
        Runner.settle();
        // A screen that finished at once (in onCreate) was printed finished and shows no surfaces.
        if (!Runner.activities.isEmpty() && top().getClass().getName().equals(className)) {
            createSurfaces(top().getWindow().getDecorView());
        }
    }

    /**
     * The device's playback of the video: it lasts "duration" ms; "error" ({"at": MS, "what", "extra"}) fails it at
     * that offset, as the player reports a playback error.
     */
    static ShadowMediaPlayer.MediaInfo playback(JSONObject json) throws Exception {
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(json.optInt("duration", 10000), 0);
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            media.scheduleErrorAtOffset(error.getInt("at"), error.optInt("what", android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN),
                    error.optInt("extra", 0));
        }
        return media;
    }

    /** The window system's part: each SurfaceView's surface comes up. */
    static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : Shadows.shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Clicks the first clickable view named NAME (its id, text or class) of the dialog showing, else of the top
     * Activity, else of the platform views that `view` made (the last made first).
     */
    static void click(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : Runner.activities.isEmpty() ? null : top().getWindow().getDecorView();
        View view = root == null ? null : find(root, name);
        for (int i = ViewCommands.views.size() - 1; view == null && i >= 0; i--) {
            view = find(ViewCommands.views.get(i), name);
        }
        if (view == null) {
            Runner.out.println("no view " + name);
            return;
        }
        view.performClick();
        Runner.out.println("clicked " + name);
    }

    static View find(View view, String name) {
        if (view.isClickable() && view.getVisibility() == View.VISIBLE && (view.getClass().getSimpleName().equals(name)
                || view instanceof TextView && name.equals(((TextView) view).getText().toString())
                || view.getId() > 0 && name.equals(idName(view)))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** A tap (down, then up) in the middle of the top Activity's window, delivered as the window delivers it. */
    static void touch() {
        View decor = top().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, decor.getWidth() / 2f, decor.getHeight() / 2f, 0);
            decor.dispatchTouchEvent(event);
            event.recycle();
        }
        Runner.out.println("touched " + top().getClass().getName());
    }

    /** An accelerometer reading (m/s² on x, y, z) from the device, to whoever listens. */
    static void sense(float x, float y, float z) {
        SensorManager manager = (SensorManager) Runner.application.getSystemService(Context.SENSOR_SERVICE);
        Shadows.shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer()).setValues(new float[] {x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /** The device's accelerometer. */
    static Sensor accelerometer() {
        if (accelerometer == null) {
            accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            ShadowSensorManager manager = Shadow.extract(Runner.application.getSystemService(Context.SENSOR_SERVICE));
            manager.addSensor(accelerometer);
        }
        return accelerometer;
    }

    /** init: installs the tracker on the app and on the Activity on top; info: prints its verdict on a jump now. */
    static void tracker(String what) {
        AdInteractionTracker tracker = AdInteractionTracker.getInstance();
        if (what.equals("init")) {
            accelerometer();
            tracker.init(Runner.application);
            tracker.trackCurrentActivity(top());
            Runner.out.println("tracker installed");
        } else {
            Runner.out.println("tracker " + Runner.describe(tracker.getClickInfo()) + " adShowing " + tracker.isAdShowing());
        }
    }

    /**
     * Starts an Activity from the top one ("action", "data", "class"), through InstrumentationProxy put in place of
     * that Activity's Instrumentation; prints what started, or that nothing did.
     */
    static void jump(JSONObject json) throws Exception {
        Activity from = top();
        Field field = Activity.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        if (!(field.get(from) instanceof InstrumentationProxy)) {
            field.set(from, new InstrumentationProxy((Instrumentation) field.get(from)));
        }
        Intent intent = new Intent(json.optString("action", null));
        if (json.has("data")) {
            intent.setData(Uri.parse(json.getString("data")));
        }
        if (json.has("class")) {
            intent.setClassName(from, json.getString("class"));
        }
        from.startActivity(intent);
        Intent started = Shadows.shadowOf(Runner.application).peekNextStartedActivity();
        if (started == null) {
            Runner.out.println("jump blocked");
        } else {
            Runner.out.println("jump started " + started);
            if (started.getComponent() == null) {
                // Another app's Activity: the system hands it on; nothing to show here.
                Shadows.shadowOf(Runner.application).getNextStartedActivity();
            }
        }
    }

    /**
     * The dispatcher's part for the handlers of ads.plugin: init starts the mediation platform ("appId") and sends
     * the plugin's events to the runner; IconAdHandler gets the call with the top Activity and a reply that prints;
     * SplashAdPlugin becomes PluginDelegate's splash and gets the call with the top Activity; showSplash shows the
     * splash that it preloaded.
     */
    @SuppressWarnings("unchecked")
    static void gromoreads(String handler, Object args) {
        Map<String, Object> json = (Map<String, Object>) args;
        switch (handler) {
            case "init":
                PluginDelegate.getInstance().eventSink = new EventChannel.EventSink() {
                    public void success(Object event) { Runner.out.println("event " + Runner.describe(event)); }
                    public void error(String code, String message, Object details) { }
                    public void endOfStream() { }
                };
                com.bytedance.sdk.openadsdk.s_2.c(Runner.application,
                        new com.bytedance.sdk.openadsdk.n_2.b_2().b((String) json.get("appId")).d());
                com.bytedance.sdk.openadsdk.s_2.f(new com.bytedance.sdk.openadsdk.s_2.a_2() {
                    public void success() { Runner.out.println("platform started"); }
                    public void fail(int code, String msg) { Runner.out.println("platform failed " + code + " " + msg); }
                });
                for (Map.Entry<String, Object> price : ((Map<String, Object>) json.getOrDefault("prices", Map.of())).entrySet()) {
                    com.bytedance.sdk.openadsdk.TTAdNative.PRICES.put(price.getKey(), ((Number) price.getValue()).intValue());
                }
                break;
            case "SplashAdPlugin":
                SplashAdPlugin splash = new SplashAdPlugin();
                PluginDelegate.getInstance().splashAdLoad = splash;
                splash.showAd(top(), new MethodCall(handler, args));
                break;
            case "IconAdHandler":
                new IconAdHandler().handleCall(top(), new MethodCall(handler, args), new MethodChannel.Result() {
                    public void success(Object result) { Runner.out.println("reply success " + result); }
                    public void error(String code, String message, Object details) { Runner.out.println("reply error " + code + " " + message); }
                    public void notImplemented() { Runner.out.println("reply notImplemented"); }
                });
                break;
            case "showSplash":
                PluginDelegate.getInstance().splashAdLoad.showSplash();
                break;
            default:
                Runner.out.println("unknown handler " + handler);
        }
    }
}
