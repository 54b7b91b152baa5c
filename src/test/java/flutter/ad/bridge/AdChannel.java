package flutter.ad.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.flutter.FlutterAdPlugin;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

/** Test helper: attaches FlutterAdPlugin as the engine (and the runner) does, and plays Dart's side of the channel. */
public class AdChannel {
    public final List<Map<String, Object>> events = new ArrayList<>();
    private final PlatformViewRegistryImpl views = new PlatformViewRegistryImpl();
    private final DartMessenger messenger = new DartMessenger((channel, message) -> {
        events.add(((MethodCall) message).arguments());
        return null;
    });

    public AdChannel() {
        // The plugin, its managers and the init state are per process; each test starts a new one.
        AdFlutterPlugin.instance = null;
        BannerAdManager.instance = null;
        InterstitialAdManager.instance = null;
        NativeExpressAdManager.instance = null;
        ServiceAdManager.instance = null;
        UnifiedAdManager.instance = null;
        SdkInitializer.initStarted = false;
        SdkInitializer.initCompleted = false;
        SdkInitializer.initCallback = null;
        new FlutterAdPlugin().onAttachedToEngine(
                new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, views));
    }

    /** A call from Dart with key/value arguments; returns the reply envelope (null: notImplemented) or "no reply". */
    public Object call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Object[] reply = {"no reply"};
        messenger.handleMessageFromDart("bwt_ad_flutter", new MethodCall(method, args), r -> reply[0] = r);
        ShadowLooper.idleMainLooper();
        return reply[0];
    }

    /** Each onAdEvent so far, as "adId:adEvent". */
    public List<String> adEvents() {
        List<String> list = new ArrayList<>();
        for (Map<String, Object> event : events) {
            list.add(event.get("adId") + ":" + event.get("adEvent"));
        }
        return list;
    }

    /** The platform view of type that Dart creates for adId. */
    public ViewGroup view(String type, String adId) {
        return (ViewGroup) views.getFactory(type)
                .create(RuntimeEnvironment.getApplication(), 0, Collections.singletonMap("adId", adId)).getView();
    }

    /** The texts of the view tree, joined by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return String.join("|", texts);
    }
}
