/*
 * Connects a Flutter method channel to the native ad managers. onAttachedToEngine first calls
 * release to drop any earlier binding, then keeps the application context, tracks activities
 * through a lifecycle listener, opens the channel and registers four platform-view factories.
 * onMethodCall takes the newest tracked activity as context, parses AdParams and dispatches by
 * method name to SdkInitializer or a singleton manager. The managers report back through the
 * sendAdEvent methods as "onAdEvent" messages on the same channel. A "releaseAd" call fans out to
 * every AdReleaseListener, a list each manager joins from its constructor.
 */
package flutter.ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.zallazo.admin.JZAdSdk;

import com.pro.top.pro_ad_flutter.ad.ProSplashAdActivity;
import com.pro.top.pro_ad_flutter.model.AdParams;

import app.flutter.FlutterAdPlugin;

import flutter.ad.listener.ActivityLifecycleListener;
import flutter.ad.listener.AdReleaseListener;
import flutter.ad.log.Logger;
import flutter.ad.views.BannerViewFactory;
import flutter.ad.views.NativeExpressViewFactory;
import flutter.ad.views.NativeViewFactory;
import flutter.ad.views.ServiceViewFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFlutterPlugin {
    public static AdFlutterPlugin instance;
    public Context context;
    public MethodChannel channel;
    public NativeExpressViewFactory nativeExpressFactory;
    public BannerViewFactory bannerFactory;
    public NativeViewFactory nativeFactory;
    public ServiceViewFactory serviceFactory;
    /**
     * Activities seen by lifecycleListener, in order of first sighting; getCurrentContext uses the
     * last one, and release clears the list.
     */
    public final List<Activity> activities = new ArrayList<>();
    public final List<AdReleaseListener> adReleaseListeners = new ArrayList<>();
    public Application application;
    /**
     * Registered on the Application in onAttachedToEngine, so it only hears about activities from
     * then on.
     */
    public final ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // An activity that existed before registration first appears here; the contains check
            // stops a restart from adding it twice, and an existing entry is not moved to the end.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    };

    public static AdFlutterPlugin getInstance() {
        if (instance == null) {
            synchronized (AdFlutterPlugin.class) {
                if (instance == null) {
                    instance = new AdFlutterPlugin();
                }
            }
        }
        return instance;
    }

    public BannerViewFactory getBannerFactory() {
        return bannerFactory;
    }

    public NativeExpressViewFactory getNativeExpressFactory() {
        return nativeExpressFactory;
    }

    public ServiceViewFactory getServiceFactory() {
        return serviceFactory;
    }

    public NativeViewFactory getNativeFactory() {
        return nativeFactory;
    }

    /**
     * The load managers need an Activity, so the newest tracked one wins. The application context
     * is only a fallback, which those managers reject with OnAdFailed, and it is null before
     * attach and after release.
     */
    public Context getCurrentContext() {
        if (!activities.isEmpty()) {
            return activities.get(activities.size() - 1);
        }
        return context;
    }

    /**
     * Calling release first unregisters the old listener, detaches the old handler and releases
     * the old factories before new ones replace them. Any failure, such as a context that is not
     * an Application, is printed and leaves the plugin partly set up.
     */
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding, FlutterAdPlugin plugin) {
        try {
            release();
            context = binding.getApplicationContext();
            application = (Application) context;
            application.registerActivityLifecycleCallbacks(lifecycleListener);
            // The Dart side must use this same channel name for its calls to reach onMethodCall.
            channel = new MethodChannel(binding.getBinaryMessenger(), "bwt_ad_flutter");
            channel.setMethodCallHandler(plugin);
            nativeExpressFactory = new NativeExpressViewFactory();
            bannerFactory = new BannerViewFactory();
            nativeFactory = new NativeViewFactory();
            serviceFactory = new ServiceViewFactory();
            // Flutter widgets pick a factory by these view-type strings, so each must match its
            // Dart counterpart.
            binding.getPlatformViewRegistry().registerViewFactory("BwtNativeExpressAd", nativeExpressFactory);
            binding.getPlatformViewRegistry().registerViewFactory("viewTypeBwtBannerAd", bannerFactory);
            binding.getPlatformViewRegistry().registerViewFactory("viewTypeBwtNativeAd", nativeFactory);
            binding.getPlatformViewRegistry().registerViewFactory("viewTypeBwtServiceAd", serviceFactory);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A null channel, before attach or after release, throws here and the error is only printed,
     * so the event is dropped.
     */
    public void sendToFlutter(String method, Map<String, Object> data) {
        try {
            channel.invokeMethod(method, data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Every registered listener gets every id. Each manager skips its map when the id is absent,
     * but most still forward the id to their view factory. Each manager's release catches its own
     * errors, so one failure doesn't end this loop.
     */
    public final void notifyAdReleased(String adId) {
        Logger.log("开始释放广告, adId: " + adId);
        for (AdReleaseListener listener : adReleaseListeners) {
            listener.onAdReleased(adId);
        }
    }

    /**
     * With no context at all, the call is dropped unanswered. Only "init", "loadSplashAd" and
     * "releaseAd" call result.success; the load, show and close calls reply nothing here, and load
     * results arrive later as onAdEvent messages.
     */
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Context currentContext = getCurrentContext();
        if (currentContext == null) {
            return;
        }
        AdParams params = AdParams.parse(call);
        Logger.log("当前调用的原生方法为: " + call.method + ", 请求参数为: " + params.getString());
        switch (call.method) {
            case "init":
                SdkInitializer.init(currentContext, params.getAppId(), params.getLogType(), params.getWechatAppId(), params.getRequestDomain());
                result.success(true);
                break;
            case "loadSplashAd":
                // Before init completes, the launch waits in SdkInitializer's single callback slot
                // and runs whatever the success flag is. A second early splash request overwrites
                // the first, so only the latest one launches.
                if (SdkInitializer.isInitCompleted()) {
                    ProSplashAdActivity.launch(currentContext, params);
                } else {
                    SdkInitializer.setInitCallback(new JZAdSdk.JZInitCallback() {
                        @Override
                        public void onInitResult(boolean success) {
                            ProSplashAdActivity.launch(currentContext, params);
                        }
                    });
                }
                result.success(true);
                break;
            case "loadBannerAd":
                BannerAdManager.getInstance().loadBannerAd(currentContext, params, true);
                break;
            case "loadInterstitialAd":
                InterstitialAdManager.getInstance().loadInterstitialAd(currentContext, params, false);
                break;
            // This is the same loader with isShowAfterLoad true. The plain load passes false, and
            // the ad then waits in the manager until "showInterstitialAd" looks it up by adId.
            case "loadThenShowInterstitialAd":
                InterstitialAdManager.getInstance().loadInterstitialAd(currentContext, params, true);
                break;
            case "showInterstitialAd":
                InterstitialAdManager.getInstance().showInterstitialAd(params);
                break;
            case "loadNativeExpressAd":
                NativeExpressAdManager.getInstance().loadNativeExpressAd(currentContext, params);
                break;
            case "loadNativeAd":
                UnifiedAdManager.getInstance().loadUnifiedAd(currentContext, params, true);
                break;
            case "releaseAd":
                notifyAdReleased(params.getAdId());
                result.success(true);
                break;
            case "loadServiceAd":
                ServiceAdManager.getInstance().loadServiceAd(currentContext, params, true);
                break;
            case "nativeAdCloseAd":
                UnifiedAdManager.getInstance().closeAd(params.getAdId());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    public void sendAdEvent(String adEvent, AdParams params) {
        sendAdEventWithMessage(adEvent, params, null);
    }

    public void sendAdEventWithMessage(String adEvent, AdParams params, String adMsg) {
        sendAdEventWithExtra(adEvent, params, adMsg, null);
    }

    /**
     * Extra entries are merged last, so they override the standard keys: an extra of {"adMsg":
     * "x"} replaces the adMsg given. A null adMsg is sent as "".
     */
    public void sendAdEventWithExtra(String adEvent, AdParams params, String adMsg, Map<String, Object> extra) {
        Map<String, Object> data = new HashMap<>();
        data.put("adLoaderId", params.getAdLoaderId());
        data.put("adId", params.getAdId());
        data.put("adEvent", adEvent);
        data.put("adMsg", adMsg == null ? "" : adMsg);
        if (extra != null && extra.size() > 0) {
            data.putAll(extra);
        }
        sendToFlutter("onAdEvent", data);
    }

    /**
     * The caller's map is passed in the nativeData position and null is passed as extra, so the
     * map arrives nested under "nativeData" instead of being merged at the top level.
     */
    public void sendNativeAdEventWithMessage(String adEvent, AdParams params, String adMsg, Map<String, Object> extra) {
        sendNativeAdEventWithData(adEvent, params, adMsg, null, extra);
    }

    public void sendNativeAdEventWithData(String adEvent, AdParams params, String adMsg, Map<String, Object> extra, Map<String, Object> nativeData) {
        Map<String, Object> data = new HashMap<>();
        data.put("adLoaderId", params.getAdLoaderId());
        data.put("adId", params.getAdId());
        data.put("adEvent", adEvent);
        data.put("adMsg", adMsg == null ? "" : adMsg);
        data.put("nativeData", nativeData);//原生广告数据
        data.put("method", "loadNativeAd");
        if (extra != null && extra.size() > 0) {
            data.putAll(extra);
        }
        sendToFlutter("onAdEvent", data);
    }

    public void sendNativeAdEventWithExtra(String adEvent, AdParams params, Map<String, Object> extra) {
        sendNativeAdEventWithMessage(adEvent, params, null, extra);
    }

    public void addAdReleaseListener(AdReleaseListener listener) {
        adReleaseListeners.add(listener);
    }

    /**
     * Each step is null-guarded, so this can run before any attach. The factory fields are not
     * nulled, so a repeated call releases the same factories again. Failures are printed and
     * swallowed.
     */
    public void release() {
        try {
            context = null;
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(lifecycleListener);
                application = null;
            }
            activities.clear();
            adReleaseListeners.clear();
            if (channel != null) {
                channel.setMethodCallHandler(null);
                channel = null;
            }
            if (nativeExpressFactory != null) {
                nativeExpressFactory.release();
            }
            if (bannerFactory != null) {
                bannerFactory.release();
            }
            if (nativeFactory != null) {
                nativeFactory.release();
            }
            if (serviceFactory != null) {
                serviceFactory.release();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
