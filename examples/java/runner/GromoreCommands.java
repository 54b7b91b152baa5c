package runner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.model.AdConfig2;
import ad.model.AdDataImpl;

/**
 * `gromore KIND CLASS {json}`: the mediation platform's part. Creates the custom adapter CLASS by name, inits the
 * network (through the init adapter named in the json), loads with the service config and slot built from the json,
 * shows what loaded, sends the bid result and destroys; every call back prints as `gromore CALLBACK ARGS`.
 */
public class GromoreCommands {
    /** How many call backs came so far, so that a wait can end on the next one. */
    static final List<String> calls = new ArrayList<>();

    public static void register() {
        Runner.commands.put("gromore", (w, rest) -> gromore(w[1], w[2], json(rest)));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> json(String rest) throws Exception {
        Object value = Runner.json(rest);
        return value == null ? new LinkedHashMap<>() : (Map<String, Object>) value;
    }

    static void gromore(String kind, String className, Map<String, Object> json) throws Exception {
        MediationCustomBaseLoader.receiver = (adapter, method, args) -> {
            StringBuilder line = new StringBuilder("gromore ").append(method);
            for (Object arg : args) {
                line.append(' ').append(arg instanceof View ? arg.getClass().getName() : Runner.describe(arg));
            }
            synchronized (calls) {
                calls.add(method);
            }
            Runner.out.println(line);
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        long wait = number(json, "wait", 2000).longValue();

        if (kind.equals("init")) {
            init(className, activity, json, wait);
            return;
        }
        if (json.get("init") != null) {
            init((String) json.get("init"), activity, json, wait);
        }
        MediationCustomBaseLoader loader =
                (MediationCustomBaseLoader) Class.forName(className).getDeclaredConstructor().newInstance();
        MediationCustomServiceConfig config = new MediationCustomServiceConfig(string(json, "appId"),
                string(json, "slotId"), string(json, "customJson"), number(json, "bidding", 0).intValue(),
                !Boolean.FALSE.equals(json.get("express")));
        int answered = count();
        loader.loadCustom(activity, slot(json), config);
        await(answered, wait);
        MediationConstant.AdIsReadyStatus ready = loader.isReadyCondition();
        Runner.out.println("gromore ready " + ready);

        List<MediationCustomNativeAd> ads = loader instanceof MediationCustomNativeLoader
                ? ((MediationCustomNativeLoader) loader).getAds() : Collections.emptyList();
        if (ready == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            if (!Boolean.FALSE.equals(json.get("show"))) {
                show(kind, loader, ads, activity, page, wait);
            }
            boolean win = !Boolean.FALSE.equals(json.get("win"));
            double winPrice = number(json, "winPrice", 0).doubleValue();
            int lossReason = number(json, "lossReason", 0).intValue();
            Runner.out.println("gromore bid win=" + win + " winPrice=" + winPrice + " lossReason=" + lossReason);
            Map<String, Object> extra = new LinkedHashMap<>();
            loader.receiveBidResult(win, winPrice, lossReason, extra);
            for (MediationCustomNativeAd ad : ads) {
                ad.receiveBidResult(win, winPrice, lossReason, extra);
            }
            Runner.settle();
        }

        for (MediationCustomNativeAd ad : ads) {
            ad.onDestroy();
        }
        loader.onDestroy();
        Runner.settle();
        Runner.out.println("gromore destroyed " + loader.isReadyCondition());
    }

    /** Creates the init adapter by name and inits it with the app settings; waits for its answer. */
    static void init(String className, Context context, Map<String, Object> json, long wait) throws Exception {
        MediationCustomInitLoader init =
                (MediationCustomInitLoader) Class.forName(className).getDeclaredConstructor().newInstance();
        Map<String, Object> localExtra = json.get("localExtra") instanceof Map
                ? map(json.get("localExtra")) : new LinkedHashMap<>();
        int answered = count();
        init.initializeADN(context, new MediationCustomInitConfig(string(json, "appId"), string(json, "appKey"),
                string(json, "customJson")), localExtra);
        await(answered, wait);
        Runner.out.println("gromore sdkInfo " + Runner.describe(init.getSdkInfo(context, localExtra)));
    }

    /** Shows a loaded ad as the platform does for its kind, and prints the views handed to the platform. */
    static void show(String kind, MediationCustomBaseLoader loader, List<MediationCustomNativeAd> ads,
                     Activity activity, FrameLayout page, long wait) {
        int answered = count();
        switch (kind) {
            case "splash":
                FrameLayout container = new FrameLayout(activity);
                page.addView(container);
                ((MediationCustomSplashLoader) loader).showAd(container);
                await(answered, wait);
                Runner.printView(container, 1);
                break;
            case "interstitial":
                ((MediationCustomInterstitialLoader) loader).showAd(activity);
                await(answered, wait);
                break;
            case "reward":
                ((MediationCustomRewardVideoLoader) loader).showAd(activity);
                await(answered, wait);
                break;
            case "fullvideo":
                ((MediationCustomFullVideoLoader) loader).showAd(activity);
                await(answered, wait);
                break;
            case "banner":
                View banner = ((MediationCustomBannerLoader) loader).getAdView();
                Runner.out.println(banner == null ? "gromore view null" : "gromore view");
                if (banner != null) {
                    page.addView(banner);
                    await(answered, wait);
                    Runner.printView(banner, 1);
                }
                break;
            case "native":
                for (MediationCustomNativeAd ad : ads) {
                    showNative(ad, activity, page, wait);
                }
                break;
            default:
                Runner.out.println("gromore unknown kind " + kind);
        }
    }

    /** An express ad is rendered and its view put on screen; a self-rendered one is laid out from its fields. */
    static void showNative(MediationCustomNativeAd ad, Activity activity, FrameLayout page, long wait) {
        Runner.out.println("gromore native express=" + ad.isExpressAd() + " price=" + ad.getBiddingPrice()
                + " title=" + Runner.describe(ad.getTitle()) + " description=" + Runner.describe(ad.getDescription())
                + " image=" + Runner.describe(ad.getImageUrl()) + " icon=" + Runner.describe(ad.getIconUrl())
                + " action=" + Runner.describe(ad.getActionText()) + " ready=" + ad.isReadyCondition()
                + " dislike=" + ad.hasDislike());
        int answered = count();
        if (ad.isExpressAd()) {
            ad.render();
            await(answered, wait);
            View view = ad.getExpressView();
            Runner.out.println(view == null ? "gromore view null" : "gromore view");
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                page.addView(view);
                await(count(), 100);
                Runner.printView(view, 1);
            }
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        FrameLayout media = new FrameLayout(activity);
        media.setId(View.generateViewId());
        container.addView(title);
        container.addView(media);
        page.addView(container);
        AdConfig2 binder = new AdConfig2.AdConfigBuilder(0).setMediaViewId(media.getId()).build();
        ad.registerView(activity, container, Collections.singletonList(title), Collections.singletonList(media),
                new ArrayList<>(), binder);
        View video = ad.getVideoView();
        if (video != null && video.getParent() == null) {
            media.addView(video);
        }
        await(answered, 100);
        Runner.out.println("gromore view");
        Runner.printView(container, 1);
    }

    /** The slot the app asked for: code id, sizes, user, media extra and the mediation slot (extra, mute, reward). */
    static AdSlot slot(Map<String, Object> json) {
        AdDataImpl.AdDataBuilder data = new AdDataImpl.AdDataBuilder()
                .setBidding(number(json, "bidding", 0).intValue() == 1);
        data.muted = Boolean.TRUE.equals(json.get("muted"));
        if (json.get("rewardName") != null) {
            data.rewardName = string(json, "rewardName");
        }
        data.rewardAmount = number(json, "rewardAmount", 0).intValue();
        if (json.get("extra") instanceof Map) {
            for (Map.Entry<String, Object> entry : map(json.get("extra")).entrySet()) {
                data.putExtra(entry.getKey(), entry.getValue());
            }
        }
        return new AdSlot.Builder()
                .setCodeId(string(json, "slotId"))
                .setImageAcceptedSize(number(json, "width", 1080).intValue(), number(json, "height", 1920).intValue())
                .setExpressViewAcceptedSize(number(json, "expressWidth", 360).floatValue(),
                        number(json, "expressHeight", 0).floatValue())
                .setUserID(string(json, "userId"))
                .setMediaExtra(string(json, "mediaExtra"))
                .b(number(json, "adCount", 1).intValue())
                .q(number(json, "orientation", 1).intValue())
                .o(data.build())
                .build();
    }

    static int count() {
        synchronized (calls) {
            return calls.size();
        }
    }

    /**
     * Lets the main looper (its clock moving, as `run` does) and the adapters' threads run until a call back comes
     * after `since`, or `millis` pass.
     */
    static void await(int since, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (count() == since && System.currentTimeMillis() < end) {
            try {
                Runner.run(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The call backs that come right after the first one (show, then complete, then close).
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            Runner.settle();
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    /** A string setting; an object (such as the custom JSON) as its JSON text. */
    static String string(Map<String, Object> json, String key) {
        Object value = json.get(key);
        if (value instanceof Map) {
            return new JSONObject(map(value)).toString();
        }
        return value == null ? null : String.valueOf(value);
    }

    static Number number(Map<String, Object> json, String key, Number otherwise) {
        Object value = json.get(key);
        return value instanceof Number ? (Number) value : otherwise;
    }
}
