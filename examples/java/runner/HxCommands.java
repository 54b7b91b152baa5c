package runner;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrotra.sdk.HXSDK;
import com.torrotra.sdk.SdkConstants;
import com.torrotra.sdk.AdWrapper;
import com.torrotra.sdk.ad.icon.HXIconAd;
import com.torrotra.sdk.ad.icon.inner.HXIconListener;
import com.torrotra.sdk.ad.interstitial.HXInterstitialAd;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.ad.nativead.HXNativeAd;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener;
import com.torrotra.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.HXSplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.ad.unified.HXUnifiedNativeAd;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXRequestConfig;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import hxserver.HxConfigServer;

/**
 * The HX SDK's commands: `hxconfig FILE` starts the config server stand-in with FILE and points the SDK at it;
 * `hx init {"appId"}` starts the SDK (HXSDK.init); `hx FORMAT {"spaceId", "timeout", "width", "height", "count",
 * "extra"}` loads through the SDK's public class for FORMAT (splash, interstitial, reward, native, unified, icon),
 * shows what loaded in an Activity as a publisher would, and prints every listener call.
 */
public class HxCommands {
    static HxConfigServer server;

    public static void register() {
        Runner.commands.put("hxconfig", (w, rest) -> hxconfig(w[1]));
        Runner.commands.put("hx", (w, rest) -> hx(w[1], rest.isEmpty() ? new JSONObject() : new JSONObject(rest)));
    }

    /** Starts the server on FILE; the SDK's own URL settings (Base64 text, as the SDK reads them) point at it. */
    static void hxconfig(String file) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new HxConfigServer(Paths.get(file), line -> Runner.out.println("hxserver " + line));
        SdkConstants.apiUrl = base64(server.configUrl());
        SdkConstants.eventReportUrl = base64(server.eventUrl());
        Runner.out.println("hxserver on " + server.configUrl());
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream() {
            @Override
            public synchronized void flush() {
                for (String line : toString().split("\n")) {
                    if (line.startsWith("I/AdNetStub: ")) {
                        Runner.out.println("adnet " + line.substring(13));
                    }
                }
                reset();
            }
        }, true);
    }

    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static void hx(String format, JSONObject json) throws Exception {
        if (format.equals("init")) {
            HXSDK.init(Runner.application, new HXInitConfig.Builder().setAppId(json.optString("appId")).build());
            Runner.out.println("HXSDK.init " + json.optString("appId") + " (SDK " + HXSDK.getSDKVersion() + ")");
            return;
        }
        JSONObject extra = json.optJSONObject("extra");
        HXRequestConfig config = new HXRequestConfig.Builder().setSpaceId(json.optString("spaceId"))
                .setTimeout(json.optInt("timeout", 3000)).setWidth(json.optInt("width", 1080))
                .setHeight(json.optInt("height", 1920)).setCount(json.optInt("count", 1))
                .setExtraParam(extra == null ? null : (Map<String, Object>) Runner.json(extra.toString())).build();
        Activity activity = Runner.show(org.robolectric.Robolectric.buildActivity(Activity.class)).get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWrapper[] ad = new AdWrapper[1];
        Runnable show = () -> {
            Runner.out.println("hx " + format + " ecpm " + ad[0].getEcpm() + " valid " + ad[0].isValid());
            if (format.equals("interstitial") || format.equals("reward")) {
                ad[0].showAd(activity);
            } else {
                ad[0].showAd(container);
            }
        };
        switch (format) {
            case "splash":
                ad[0] = new HXSplashAd(activity, config, listener(format, HXSplashListener.class, show));
                break;
            case "interstitial":
                ad[0] = new HXInterstitialAd(activity, config, listener(format, HXInterstitialListener.class, show));
                break;
            case "reward":
                ad[0] = new HXRewardVideoAd(activity, config, listener(format, HXRewardVideoListener.class, show));
                break;
            case "icon":
                ad[0] = new HXIconAd(activity, config, listener(format, HXIconListener.class, show));
                break;
            case "native":
                ad[0] = new HXNativeAd(activity, config, listener(format, HXNativeAdListener.class, () -> {
                }));
                break;
            case "unified":
                ad[0] = new HXUnifiedNativeAd(activity, config, listener(format, HXUnifiedNativeAdListener.class, () -> {
                }));
                break;
            default:
                Runner.out.println("unknown format " + format);
                return;
        }
        shown.put(format, container);
        ad[0].loadAd();
    }

    static final Map<String, ViewGroup> shown = new java.util.HashMap<>();

    /** A listener of TYPE that prints each call; a load success runs ONLOAD, native lists are shown here. */
    @SuppressWarnings("unchecked")
    static <T> T listener(String format, Class<T> type, Runnable onLoad) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(format, args);
            }
            Runner.out.println("hx " + format + " " + method.getName() + (args == null ? "" : " " + describe(args)));
            if (method.getName().equals("onAdLoadSucceed")) {
                if (args == null) {
                    onLoad.run();
                } else if (args[0] != null) {
                    showList(format, (List<?>) args[0]);
                }
                Runner.printView(shown.get(format), 1);
            }
            return null;
        });
    }

    /** Shows a native list as a publisher would: a template is rendered and added; a unified ad's title is laid out and registered. */
    static void showList(String format, List<?> ads) {
        ViewGroup container = shown.get(format);
        for (Object item : ads) {
            if (item instanceof HXNativeAdData) {
                HXNativeAdData data = (HXNativeAdData) item;
                data.setInteractionListener(listener(format, HXNativeAdInteractionListener.class, () -> {
                }));
                data.render();
                View view = data.getNativeAdView();
                if (view != null) {
                    container.addView(view);
                }
            } else {
                HXUnifiedNativeAdData data = (HXUnifiedNativeAdData) item;
                Runner.out.println("hx " + format + " ad title=" + data.getTitle() + " desc=" + data.getDesc()
                        + " button=" + data.getActionButtonText() + " materialType=" + data.getMaterialType()
                        + " valid=" + data.isValid());
                FrameLayout adView = new FrameLayout(container.getContext());
                TextView title = new TextView(container.getContext());
                title.setText(data.getTitle());
                adView.addView(title);
                container.addView(adView);
                data.registerViewForInteraction(adView, Arrays.asList(title), null,
                        listener(format, HXUnifiedNativeAdInteractionListener.class, () -> {
                        }));
            }
        }
    }

    static String describe(Object[] args) {
        StringBuilder text = new StringBuilder();
        for (Object arg : args) {
            text.append(text.length() == 0 ? "" : " ").append(arg instanceof List ? ((List<?>) arg).size() + " ads"
                    : arg instanceof View ? arg.getClass().getSimpleName() : String.valueOf(arg));
        }
        return text.toString();
    }
}
