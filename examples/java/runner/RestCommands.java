package runner;

import android.app.Activity;
import android.util.SparseArray;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.lang.ref.WeakReference;

import ad.core.ActivityLifecycleListener;
import ad.core.AdConfig2;
import ad.core.AdIdCallback;
import ad.core.AppLifecycleTracker;
import ad.core.OaidHelper;
import ad.core.OaidLog;
import ad.core.OaidProvider2;
import ad.core.PosExpandUtils;
import ad.core.RootViewCache;
import ad.core.SpStore;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import cn.zallazo.admin.JZAdSdk;
import cn.zallazo.admin.api.ApiManager;
import cn.zallazo.admin.api.FunctionConfig;
import cn.zallazo.admin.api.bean.PosInfoBean;
import cn.zallazo.admin.cn_oaid.repeackage.com.android.creator.IdsSupplier;
import cn.zallazo.admin.cn_oaid.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;
import cn.zallazo.admin.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;
import cn.zallazo.admin.cn_oaid.repeackage.com.samsung.android.deviceidservice.IDeviceIdService;
import cn.zallazo.admin.view.RootTouchViewGroup;
import org.robolectric.shadows.ShadowBuild;
import com.evvolin.ssp.ad.AdContainerView;
import com.evvolin.ssp.ad.AdController;
import com.evvolin.ssp.ad.AdSession;
import com.evvolin.ssp.ad.ConfigApplier;
import com.evvolin.ssp.ad.ConfigLoadTask;
import com.evvolin.ssp.ad.RemoteConfig;
import com.evvolin.ssp.ad.AnimatedView;
import com.evvolin.ssp.ad.AnimatorEndListener;
import com.evvolin.ssp.ad.BlockPredictListener;
import com.evvolin.ssp.ad.BlockPredictor;
import com.evvolin.ssp.ad.ContainerLayoutHelper;
import com.evvolin.ssp.ad.DeepLinkListener;
import com.evvolin.ssp.ad.DispatchTask;
import com.evvolin.ssp.ad.EventReporter;
import com.evvolin.ssp.ad.FocusContainerView;
import com.evvolin.ssp.ad.FocusRequester;
import com.evvolin.ssp.ad.LayoutChangeListener;
import com.evvolin.ssp.ad.LayoutRunnable;
import com.evvolin.ssp.ad.LayoutView;
import com.evvolin.ssp.ad.PopupBlocker;
import com.evvolin.ssp.ad.PopupCallback;
import com.evvolin.ssp.ad.ReportingListener;
import com.evvolin.ssp.ad.TrackEvent;
import com.evvolin.ssp.ad.ViewSizeReporter;
import com.fl.saas.config.utils.SPUtil;
import com.fl.saas.fl.config.FlAdManagerHolder;
import com.huawei.hmf.tasks.a.g_2;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.h.g.a_2;
import com.lorradex.dispatch.ParamDispatcher;
import com.talnobex.appsdkdex.WMDexAdHelper;
import com.talnobex.appsdkdex.utils.AppInstalledUtil;
import com.talnobex.common.bean.AndroidBundle;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.SharedPreferencesHelper;
import com.talnobex.okhttp.OkHttp;
import com.talnobex.okserver.download.DownloadRetryManager;
import com.talnobex.okserver.task.CallbackRejectedExecutionHandler;
import com.talnobex.okserver.task.PriorityRunnable;
import com.talnobex.okserver.task.RejectedAwareTask;
import plugin.ActivityTracker;

/**
 * Calls of the rest of the first commit (SDK fragments that nothing in the app calls), each as its caller would:
 * - `dispatch TYPE`: ParamDispatcher.invoke(TYPE) with a handler that prints what it gets, then with none.
 * - `activitytracker`: plugin.ActivityTracker on the Application, an Activity started, resumed and stopped.
 * - `installed {"minutes": N, "bundles": {KEY: PACKAGE, ...}}`: the WM SDK's installed-app scan.
 * - `retry URL N [MS]`: asks DownloadRetryManager N times, MS ms apart (as a download that fails again after each
 *   retry), then once more 2.1 s later, then clears.
 * - `rejected`: a full pool rejects a plain task and a task that wants to know, through
 *   CallbackRejectedExecutionHandler.
 * - `hmf`: the HMF fragment on an Activity cancels the tasks it tracks when the Activity stops.
 * - `grs [BRAND]`: the GRS TLS helper's verifier and socket factory (over the brand's bundled trust store).
 * - `oaid MAKER SERVICE ID`: on a device of MAKER where the device-id service SERVICE (samsung, coolpad, msa, google or
 *   none) answers ID, the JZ SDK's OaidHelper asks for the OAID.
 * - `jzinit APPID`: inits the JZ SDK, which the SDK's core classes read their context and app id from.
 * - `spstore`: the JZ SDK's preference store: a string in the base file and in a module's, a float, a missing key.
 * - `lifecycle`: the JZ SDK's lifecycle tracker with a listener, over an Activity resumed, paused and destroyed.
 * - `adconfig URL`: the JZ SDK's endpoints from an init URL.
 * - `posexpand {PLATFORM: EXPAND, ...}`: positions of those platforms and one more get the config's expand.
 * - `rootview ID`: the touch-root cache: put, get, remove, get.
 * - `flpreinit APPID`: the FL SDK's pre-init with no id yet, with APPID, then as the SDK's service loader starts it.
 * - `configtask MODE ENABLED NAME LASTLOAD_MS_AGO`: the UBiX SDK's remote-config task with those settings.
 * - `ubix`: the UBiX SDK's internal runnables and listeners, each on the views or events it is made for.
 */
final class RestCommands {
    static void register() {
        Runner.commands.put("dispatch", (w, rest) -> dispatch(Integer.parseInt(w[1])));
        Runner.commands.put("activitytracker", (w, rest) -> tracker());
        Runner.commands.put("installed", (w, rest) -> installed((Map<?, ?>) Runner.json(rest)));
        Runner.commands.put("retry", (w, rest) -> retry(w[1], Integer.parseInt(w[2]), w.length > 3 ? Long.parseLong(w[3]) : 0));
        Runner.commands.put("rejected", (w, rest) -> rejected());
        Runner.commands.put("hmf", (w, rest) -> hmf());
        Runner.commands.put("grs", (w, rest) -> grs(w.length > 1 ? w[1] : ""));
        Runner.commands.put("oaid", (w, rest) -> oaid(w[1], w[2], w.length > 3 ? w[3] : null));
        Runner.commands.put("jzinit", (w, rest) -> jzInit(w.length > 1 ? w[1] : ""));
        Runner.commands.put("spstore", (w, rest) -> spStore());
        Runner.commands.put("lifecycle", (w, rest) -> lifecycle());
        Runner.commands.put("adconfig", (w, rest) -> adConfig(w[1]));
        Runner.commands.put("posexpand", (w, rest) -> posExpand((Map<?, ?>) Runner.json(rest)));
        Runner.commands.put("rootview", (w, rest) -> rootView(w[1]));
        Runner.commands.put("ubix", (w, rest) -> ubix());
        Runner.commands.put("configtask", (w, rest) -> configTask(Integer.parseInt(w[1]), Boolean.parseBoolean(w[2]),
                w[3].equals("-") ? "" : w[3], Long.parseLong(w[4])));
        Runner.commands.put("flpreinit", (w, rest) -> flPreInit(w[1]));
    }

    static void dispatch(int type) {
        new ParamDispatcher(params -> {
            StringBuilder line = new StringBuilder("handler got");
            for (int i = 0; i < params.size(); i++) {
                line.append(' ').append(params.keyAt(i)).append('=').append(params.valueAt(i));
            }
            Runner.out.println(line);
            return null;
        }).invoke(type);
        ParamDispatcher fallback = new ParamDispatcher(null);
        fallback.invoke(type);
        Runner.out.println("no handler: " + (fallback.handler == com.lorradex.handler.DefaultHandlers.NOOP ? "NOOP" : "?"));
    }

    static void tracker() {
        ActivityTracker.registerLifecycleCallbacks(new ContextWrapper(Runner.application.getBaseContext()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
        Runner.out.println("on a plain context: registered " + ActivityTracker.callbacksRegistered + ", logged "
                + logs("WMLog"));
        ActivityTracker.registerLifecycleCallbacks(Runner.application);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Runner.out.println("registered " + ActivityTracker.callbacksRegistered + "; started: count "
                + ActivityTracker.activeActivityCount.get() + ", current " + name(WMDexAdHelper.getCurrentActivity()));
        controller.pause().stop();
        Runner.out.println("stopped: count " + ActivityTracker.activeActivityCount.get());
        controller.destroy();
    }

    static void installed(Map<?, ?> args) throws InterruptedException {
        List<AndroidBundle> bundles = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) args.get("bundles")).entrySet()) {
            bundles.add(new AndroidBundle((String) entry.getKey(), (String) entry.getValue()));
        }
        ConstantInfo.Config.installedInfo = null;
        AppInstalledUtil.asyncCheckInstalled(Runner.application, ((Number) args.get("minutes")).intValue(), bundles);
        for (int i = 0; i < 200 && ConstantInfo.Config.installedInfo == null; i++) {
            Thread.sleep(10);
        }
        // It saves after it publishes.
        Thread.sleep(500);
        Runner.out.println("installedInfo " + ConstantInfo.Config.installedInfo + (ConstantInfo.Config.installedInfo
                == null ? "" : ", expired " + ConstantInfo.Config.installedInfo.isExpired()));
        Runner.out.println("saved " + Runner.application.getSharedPreferences(SharedPreferencesHelper.NAME, 0).getAll()
                + ", logged " + logs("WMLog"));
    }

    static void retry(String url, int times, long apartMillis) throws InterruptedException {
        OkHttp.enableHttpLog = true;
        for (int i = 0; i < times; i++) {
            if (i > 0) {
                Thread.sleep(apartMillis);
            }
            Runner.out.println("shouldRetry " + DownloadRetryManager.shouldRetry(url));
        }
        Thread.sleep(DownloadRetryManager.RETRY_INTERVAL + 100);
        Runner.out.println("after 2.1 s: shouldRetry " + DownloadRetryManager.shouldRetry(url));
        DownloadRetryManager.clearRetry(url);
        Runner.out.println("cleared, logged " + logs(DownloadRetryManager.TAG));
    }

    interface Task extends Runnable, RejectedAwareTask {
    }

    static void rejected() throws InterruptedException {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new CallbackRejectedExecutionHandler("pool full"));
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        pool.execute(() -> {
            // Holds the only thread until both tasks have been handed in.
            busy.countDown();
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        busy.await();
        boolean[] ran = {false, false};
        pool.execute(() -> ran[0] = true);
        pool.execute(new PriorityRunnable(1, new Task() {
            @Override
            public void run() {
                ran[1] = true;
            }

            @Override
            public void onRejectedExecution(java.util.concurrent.RejectedExecutionException e) {
                Runner.out.println("task told: rejected, " + e.getMessage());
            }
        }));
        done.countDown();
        pool.shutdown();
        pool.awaitTermination(1, TimeUnit.SECONDS);
        Runner.out.println("plain task " + (ran[0] ? "ran" : "rejected, nothing told") + "; told task "
                + (ran[1] ? "ran" : "not run") + "; completed " + pool.getCompletedTaskCount());
    }

    static void hmf() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        g_2 fragment = new g_2();
        controller.get().getFragmentManager().beginTransaction().add(fragment, "hmf").commitNow();
        task.Cancelable kept = () -> Runner.out.println("task cancelled");
        fragment.d.add(new WeakReference<>(kept));
        fragment.d.add(new WeakReference<>(null));
        controller.pause().stop();
        Runner.out.println("tracked after stop: " + fragment.d.size());
        controller.destroy();
    }

    static void grs(String brand) {
        GrsApp.getInstance().setBrand(brand);
        Runner.out.println("verifier " + a_2.a().getClass().getName() + ", same each call " + (a_2.a() == a_2.a()));
        try {
            Runner.out.println("socket factory " + a_2.a(Runner.application).getClass().getName());
        } catch (AssertionError e) {
            Runner.out.println("socket factory failed: " + e.getCause());
        }
    }

    static String name(Object value) {
        return value == null ? "null" : value.getClass().getName();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        ShadowLog.clear();
        return messages;
    }

    static void oaid(String maker, String service, String id) {
        ShadowBuild.setManufacturer(maker);
        OaidProvider2.provider = null;
        OaidLog.debug = true;
        // The device's part: binding a service that no installed package provides fails.
        org.robolectric.Shadows.shadowOf(Runner.application).declareComponentUnbindable(NO_SERVICE);
        org.robolectric.Shadows.shadowOf(Runner.application).setComponentNameAndServiceForBindService(NO_SERVICE, null);
        Intent intent = new Intent();
        IBinder binder = null;
        switch (service) {
            case "samsung":
                intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
                binder = new IDeviceIdService.Stub() {
                    @Override
                    public String getOAID() {
                        return id;
                    }
                };
                break;
            case "coolpad":
                intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
                binder = new IDeviceIdManager.Stub() {
                    @Override
                    public String getOAID(String packageName) {
                        Runner.out.println("service asked for " + packageName);
                        return id;
                    }
                };
                break;
            case "msa":
                intent.setAction("android.service.action.msa").setPackage("com.android.creator");
                binder = new IdsSupplier.Stub() {
                    @Override
                    public String getOAID() {
                        return id;
                    }
                };
                break;
            case "google":
                intent.setAction("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
                binder = new IAdvertisingIdService.Stub() {
                    @Override
                    public String getId() {
                        return id;
                    }

                    @Override
                    public boolean isLimitAdTrackingEnabled(boolean defaultValue) {
                        return false;
                    }
                };
                break;
            default:
        }
        if (binder != null) {
            // The device's part: the service's package is installed, and binding reaches the service (through a
            // Binder of another process, as the system hands it over).
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = intent.getPackage() != null ? intent.getPackage() : intent.getComponent().getPackageName();
            org.robolectric.Shadows.shadowOf(Runner.application.getPackageManager()).installPackage(info);
            if (service.equals("google")) {
                // The Google provider asks for the Play Store.
                android.content.pm.PackageInfo store = new android.content.pm.PackageInfo();
                store.packageName = "com.android.vending";
                org.robolectric.Shadows.shadowOf(Runner.application.getPackageManager()).installPackage(store);
            }
            org.robolectric.Shadows.shadowOf(Runner.application).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new ComponentName(info.packageName, "Service"), new Remote(binder));
        }
        OaidHelper.requestOaid(Runner.application, new AdIdCallback() {
            @Override
            public void onSuccess(String oaid) {
                Runner.out.println("oaid " + oaid);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Runner.out.println("oaid failed: " + throwable);
            }
        });
        Runner.idle();
        Runner.out.println("provider " + OaidProvider2.provider.getClass().getSimpleName() + ", logged " + logs("OAID"));
        if (binder != null) {
            org.robolectric.Shadows.shadowOf(Runner.application.getPackageManager()).removePackage(
                    intent.getPackage() != null ? intent.getPackage() : intent.getComponent().getPackageName());
            org.robolectric.Shadows.shadowOf(Runner.application.getPackageManager()).removePackage("com.android.vending");
            // The service goes with its package.
            org.robolectric.Shadows.shadowOf(Runner.application).setComponentNameAndServiceForBindServiceForIntent(
                    intent, NO_SERVICE, null);
        }
    }

    /** What a bind reaches where no installed package provides the service. */
    static final ComponentName NO_SERVICE = new ComponentName("none", "none");

    /** A service's Binder as another process's caller sees it: no local interface, calls go through transact. */
    static class Remote extends Binder {
        final Binder service;

        Remote(IBinder service) {
            this.service = (Binder) service;
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            data.setDataPosition(0);
            return service.transact(code, data, reply, flags);
        }
    }

    static void jzInit(String appId) {
        JZAdSdk.getInstance().initJZ(Runner.application, appId, success -> Runner.out.println("jz init " + success));
        Runner.idle();
    }

    static void spStore() {
        SpStore store = SpStore.getInstance();
        store.putString2("token", "t1");
        store.putStringIn("report", "token", "t2");
        store.putFloat2("price", 1.5f);
        Runner.out.println("getString2 " + store.getString2("token") + ", getStringIn report " + store.getStringIn("report",
                "token") + ", getFloat2 " + store.getFloat2("price") + ", missing " + store.getString2("missing") + "/"
                + store.getFloat2("missing"));
        Runner.out.println("files: base " + Runner.application.getSharedPreferences("SP_cn.zallazo.admin", 0).getAll()
                + ", report " + Runner.application.getSharedPreferences("SP_cn.zallazo.admin.report", 0).getAll());
    }

    static void lifecycle() {
        AppLifecycleTracker.getInstance().addListener(new ActivityLifecycleListener() {
            @Override
            public void onActivityPaused(Activity activity) {
                Runner.out.println("listener paused " + name(activity));
            }

            @Override
            public boolean onActivityDestroyed(Activity activity) {
                Runner.out.println("listener destroyed " + name(activity) + ", done");
                return true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Runner.out.println("listener resumed " + name(activity));
            }
        });
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        Runner.out.println("listeners left " + AppLifecycleTracker.getInstance().callbacks.callbacks.size());
    }

    static void adConfig(String url) {
        AdConfig2.init(url);
        Runner.out.println("infoConfig " + AdConfig2.getInfoConfigUrl() + ", notice " + AdConfig2.getNoticeUrl()
                + ", keenValue " + AdConfig2.getKeenValueUrl() + ", base " + AdConfig2.getBaseUrl() + ", sent "
                + logs(ApiManager.TAG) + ", error 10004: " + AdConfig2.getErrorCodes().get("10004") + " "
                + AdConfig2.getErrorMessages().get("10004"));
    }

    static void posExpand(Map<?, ?> expands) {
        List<PosInfoBean> positions = new ArrayList<>();
        for (Map.Entry<?, ?> entry : expands.entrySet()) {
            FunctionConfig.instance().platformExpands.put((String) entry.getKey(), (String) entry.getValue());
            positions.add(new PosInfoBean((String) entry.getKey()));
        }
        positions.add(new PosInfoBean("other"));
        PosExpandUtils.fillExpand(positions.toArray(new PosInfoBean[0]));
        for (PosInfoBean position : positions) {
            Runner.out.println("position " + position.getPosPlatform() + " expand " + position.getExpand());
        }
    }

    static void rootView(String id) {
        RootViewCache.putGroup(id, new RootTouchViewGroup(Runner.application));
        Runner.out.println("get " + name(RootViewCache.getGroup(id)));
        RootViewCache.removeGroup(id);
        Runner.out.println("after remove " + RootViewCache.getGroup(id));
    }

    static void ubix() throws InterruptedException {
        android.content.Context context = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutView layoutView = new LayoutView(context);
        layoutView.layout(0, 0, 10, 10);
        new LayoutRunnable(layoutView).run();
        Runner.out.println("LayoutRunnable: layout requested " + layoutView.isLayoutRequested());

        new DispatchTask(event -> Runner.out.println("DispatchTask: dispatched " + event.name), new TrackEvent("show")).run();

        AdContainerView container = new AdContainerView(context);
        android.widget.FrameLayout slot = new android.widget.FrameLayout(context);
        slot.setId(900100);
        container.addView(slot);
        container.layout(10, 20, 330, 270);
        new ViewSizeReporter(container).run();
        Runner.out.println("ViewSizeReporter: macros " + new java.util.TreeMap<>(container.macros) + ", overlay in slot "
                + (container.overlayRenderer.overlay.getParent() == slot));

        AnimatedView animated = new AnimatedView(context);
        animated.animationCallback = (AdController) reason -> Runner.out.println("AnimatorEndListener: controller told, "
                + reason);
        animated.animator = android.animation.ValueAnimator.ofFloat(0, 1);
        AnimatorEndListener endListener = new AnimatorEndListener(animated);
        animated.animator.addListener(endListener);
        endListener.onAnimationEnd(animated.animator);
        Runner.out.println("AnimatorEndListener: listeners left " + (animated.animator.getListeners() == null ? 0
                : animated.animator.getListeners().size()));

        ContainerLayoutHelper helper = new ContainerLayoutHelper();
        android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
        frame.addOnLayoutChangeListener(new LayoutChangeListener(helper, frame));
        frame.layout(0, 0, 100, 50);
        frame.layout(5, 5, 105, 55);
        Runner.out.println("LayoutChangeListener: after a move, fitted to " + helper.width + "x" + helper.height);
        frame.layout(0, 0, 200, 80);
        Runner.out.println("LayoutChangeListener: after a resize, fitted to " + helper.width + "x" + helper.height);

        FocusContainerView focusContainer = new FocusContainerView(context);
        focusContainer.focusTarget = new android.widget.EditText(context);
        focusContainer.addView(focusContainer.focusTarget);
        ((Activity) context).setContentView(focusContainer);
        new FocusRequester(focusContainer).run();
        Runner.out.println("FocusRequester: target focused " + focusContainer.focusTarget.hasFocus());
        focusContainer.focusTarget.clearFocus();
        Runner.run(250);
        Runner.out.println("FocusRequester: after 200 ms the check gave it back: " + focusContainer.focusTarget.hasFocus());

        PopupBlocker blocker = new PopupBlocker();
        BlockPredictListener popups = new BlockPredictListener(new BlockPredictor(), blocker, new PopupCallback() {
            @Override
            public void onPopup(long duration, boolean blocked) {
                Runner.out.println("BlockPredictListener: delegate told " + duration + " " + blocked);
            }

            @Override
            public void onPopup(long duration) {
                Runner.out.println("BlockPredictListener: delegate told " + duration);
            }
        });
        popups.onPopup(300, true);
        popups.onPopup(100, false);
        popups.onPopup(50);
        Runner.out.println("BlockPredictListener: blocks " + blocker.blocked);

        AdSession session = new AdSession();
        session.reportParams.put("ad_id", "a1");
        ReportingListener deepLink = new ReportingListener(session, "tag7", context, new DeepLinkListener() {
            @Override
            public void onLeave(long duration) {
                Runner.out.println("ReportingListener: delegate left " + duration);
            }

            @Override
            public void onReturned(long duration) {
                Runner.out.println("ReportingListener: delegate returned " + duration);
            }
        }, () -> Runner.out.println("ReportingListener: prediction complete"));
        deepLink.onLeave(500);
        deepLink.onReturned(800);
        Runner.out.println("ReportingListener: reported " + logs(EventReporter.TAG) + ", session params "
                + session.reportParams);
    }

    static void flPreInit(String appId) {
        FlAdManagerHolder.init(Runner.application, "");
        Runner.out.println("no id: FL init " + com.fl.saas.ydsdk.manager.YdConfig.isInit() + ", logged " + flLogs());
        FlAdManagerHolder.init(Runner.application, appId);
        Runner.out.println(appId + ": FL init " + com.fl.saas.ydsdk.manager.YdConfig.isInit() + ", stored fl_id "
                + SPUtil.getInstance().getString("fl_id", "") + ", logged " + flLogs());
        FlAdManagerHolder.init(Runner.application, appId);
        Runner.out.println("again: logged " + flLogs());
        com.fl.spi.SPI spi = FlAdManagerHolder.class.getAnnotation(com.fl.spi.SPI.class);
        ((com.fl.saas.base.adapter.AdapterPreInitialize) new FlAdManagerHolder()).preInit(Runner.application);
        Runner.out.println("preInit as " + spi.value().getSimpleName() + ": logged " + flLogs());
    }

    static List<String> flLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("Yd")) {
                messages.add(item.tag + ": " + item.msg);
            }
        }
        ShadowLog.clear();
        return messages;
    }

    static void configTask(int mode, boolean enabled, String name, long agoMillis) {
        RemoteConfig.mode = mode;
        RemoteConfig.enabled = enabled;
        RemoteConfig.entries.clear();
        RemoteConfig.entries.add(new RemoteConfig.Entry(name));
        RemoteConfig.lastLoadTime = agoMillis < 0 ? 0 : System.currentTimeMillis() - agoMillis;
        ConfigApplier.applied = null;
        int loads = RemoteConfig.loads;
        int refreshes = RemoteConfig.refreshes;
        RemoteConfig.LoadRequest request = new RemoteConfig.LoadRequest();
        RemoteConfig.pendingRequest.set(request);
        new ConfigLoadTask(Runner.application, request).run();
        Runner.out.println("loads " + (RemoteConfig.loads - loads) + ", refreshes " + (RemoteConfig.refreshes - refreshes)
                + ", applied " + ConfigApplier.applied + ", waiter released " + (request.latch.getCount() == 0)
                + ", pending cleared " + (RemoteConfig.pendingRequest.get() == null));
    }
}
