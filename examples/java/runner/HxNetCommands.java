package runner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrotra.sdk.NetworkLoader;
import com.torrotra.sdk.SdkConstants;
import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.icon.inner.HXIconListener;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The HX networks' jobs while the SDK's loaders stay out of the build (they build once every network does):
 * `hxload FORMAT {json}` loads a space through com.torrotra.sdk.NetworkLoader (their part, for the networks built so
 * far) over the SDK's own AdLoader, as the HX ad classes do: load, show what loaded in an Activity (and click it with
 * "click": true), send the bid result ("win": PRICE, or "loss": {"winPrice", "lossReason"}), destroy. It prints every
 * listener call ("hx ..."), the adapters' log lines ("hxlog ...") and what the network stand-ins log ("sdk ...").
 * json: {"spaceId", "timeout" (3000), "width" (1080), "height" (1920), "count", "userId", "extraData", ...}.
 */
public class HxNetCommands {
    static int logged;

    public static void register() {
        Runner.commands.put("hxload", (w, rest) -> load(w[1], rest.isEmpty() ? new JSONObject() : new JSONObject(rest)));
    }

    static void load(String format, JSONObject json) throws Exception {
        Map<String, Object> extras = new HashMap<>();
        for (String key : new String[]{"userId", "extraData"}) {
            if (json.has(key)) {
                extras.put(key, json.getString(key));
            }
        }
        int timeout = json.optInt("timeout", 3000);
        HXRequestConfig config = new HXRequestConfig.Builder().setSpaceId(json.optString("spaceId")).setTimeout(timeout)
                .setWidth(json.optInt("width", 1080)).setHeight(json.optInt("height", 1920))
                .setCount(json.optInt("count", 1)).setExtraParam(extras).build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        String[] result = {null};
        HXBaseListener listener = printer("hx", result, HXSplashListener.class, HXInterstitialListener.class,
                HXRewardVideoListener.class, HXIconListener.class);
        NetworkLoader loader = new NetworkLoader(format, activity, config, listener);
        loader.loadAd();
        for (int waited = 0; result[0] == null && waited < timeout + 1000; waited += 50) {
            Runner.run(50);
        }
        if ("onAdLoadSucceed".equals(result[0])) {
            logs();
            Runner.out.println("ecpm " + loader.getPrice() + ", ready " + loader.isReady());
            View clickable = show(format, loader, activity, container);
            Runner.run(100);
            if (json.optBoolean("click") && clickable != null) {
                clickable.performClick();
            }
            Runner.printView(container, 1);
        }
        if (json.has("win")) {
            logs();
            Runner.out.println("sendWinNotice " + json.getInt("win"));
            loader.updateParams(Collections.singletonMap("winPrice", json.getInt("win")));
        }
        if (json.has("loss")) {
            Map<String, Object> loss = new HashMap<>();
            loss.put("winPrice", json.getJSONObject("loss").getInt("winPrice"));
            loss.put("lossReason", json.getJSONObject("loss").getInt("lossReason"));
            logs();
            Runner.out.println("sendLossNotice " + loss);
            loader.setParams(loss);
        }
        logs();
        loader.destroy();
        Runner.out.println("destroyed");
    }

    /** Shows what loaded as the HX ad classes hand it to the app; returns the view a click goes to, if any. */
    static View show(String format, NetworkLoader loader, Activity activity, FrameLayout container) throws Exception {
        switch (format) {
            case "splash":
            case "icon":
                loader.showAd(container);
                return firstText(container);
            case "interstitial":
            case "reward":
                loader.showAdInContext(activity);
                return null;
            case "native":
                for (HXNativeAdData ad : loader.getNativeAds()) {
                    ad.setInteractionListener(printer("hx native", null, HXNativeAdInteractionListener.class));
                    ad.render();
                    Runner.run(50);
                    View view = ad.getNativeAdView();
                    if (view != null && view.getParent() == null) {
                        container.addView(view);
                    }
                }
                return firstText(container);
            case "unified":
                View clickable = null;
                for (HXUnifiedNativeAdData ad : loader.getUnifiedNativeAds()) {
                    Runner.out.println("unified \"" + ad.getTitle() + "\" \"" + ad.getDesc() + "\" " + ad.getImageUrl()
                            + " material " + ad.getMaterialType());
                    FrameLayout adView = new FrameLayout(activity);
                    container.addView(adView);
                    View media = ad.getMediaView();
                    if (media != null) {
                        adView.addView(media);
                    }
                    List<View> clicks = new ArrayList<>(Collections.singletonList(adView));
                    ad.registerViewForInteraction(adView, clicks, new ArrayList<>(),
                            printer("hx unified", null, HXUnifiedNativeAdInteractionListener.class));
                    clickable = adView;
                }
                return clickable;
            default:
                Runner.out.println("unknown format " + format);
                return null;
        }
    }

    static View firstText(View view) {
        if (view instanceof TextView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A listener of TYPES that prints each call; the first load result's name goes into result. */
    @SuppressWarnings("unchecked")
    static <T> T printer(String prefix, String[] result, Class<?>... types) {
        return (T) Proxy.newProxyInstance(HxNetCommands.class.getClassLoader(), types, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : prefix;
            }
            logs();
            StringBuilder line = new StringBuilder(prefix).append(' ').append(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                line.append(' ').append(arg instanceof HXErrorInfo
                        ? ((HXErrorInfo) arg).getCode() + " " + ((HXErrorInfo) arg).getMessage()
                        : arg instanceof View ? arg.getClass().getSimpleName() : String.valueOf(arg));
            }
            Runner.out.println(line);
            if (result != null && result[0] == null && method.getName().startsWith("onAdLoad")) {
                result[0] = method.getName();
            }
            return null;
        });
    }

    /** Prints the new log lines of the adapters (a network code first) and of the network stand-ins. */
    static void logs() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logged < items.size(); logged++) {
            ShadowLog.LogItem item = items.get(logged);
            if ("AdNetStub".equals(item.tag)) {
                Runner.out.println("sdk " + item.msg);
            } else if (SdkConstants.logTag.equals(item.tag) && item.msg.matches("1\\d\\d .*")) {
                Runner.out.println("hxlog " + item.msg);
            }
        }
    }
}
