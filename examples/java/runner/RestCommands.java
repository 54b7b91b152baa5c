package runner;

import android.app.Activity;
import android.util.SparseArray;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.lang.ref.WeakReference;

import com.huawei.hmf.tasks.a.g_2;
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
 * - `retry URL N`: asks DownloadRetryManager N times, then RUN 2.1 s later, then clears.
 * - `rejected`: a full pool rejects a task through CallbackRejectedExecutionHandler.
 * - `hmf`: the HMF fragment on an Activity cancels the tasks it tracks when the Activity stops.
 * - `grs`: the GRS TLS helper's verifier and socket factory.
 */
final class RestCommands {
    static void register() {
        Runner.commands.put("dispatch", (w, rest) -> dispatch(Integer.parseInt(w[1])));
        Runner.commands.put("activitytracker", (w, rest) -> tracker());
        Runner.commands.put("installed", (w, rest) -> installed((Map<?, ?>) Runner.json(rest)));
        Runner.commands.put("retry", (w, rest) -> retry(w[1], Integer.parseInt(w[2])));
        Runner.commands.put("rejected", (w, rest) -> rejected());
        Runner.commands.put("hmf", (w, rest) -> hmf());
        Runner.commands.put("grs", (w, rest) -> grs());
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
        ActivityTracker.registerLifecycleCallbacks(Runner.application.getBaseContext());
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
        Thread.sleep(100);
        Runner.out.println("installedInfo " + ConstantInfo.Config.installedInfo + (ConstantInfo.Config.installedInfo
                == null ? "" : ", expired " + ConstantInfo.Config.installedInfo.isExpired()));
        Runner.out.println("saved " + Runner.application.getSharedPreferences(SharedPreferencesHelper.NAME, 0).getAll()
                + ", logged " + logs("WMLog"));
    }

    static void retry(String url, int times) throws InterruptedException {
        OkHttp.enableHttpLog = true;
        for (int i = 0; i < times; i++) {
            Runner.out.println("shouldRetry " + DownloadRetryManager.shouldRetry(url));
        }
        Thread.sleep(DownloadRetryManager.RETRY_INTERVAL + 100);
        Runner.out.println("after 2.1 s: shouldRetry " + DownloadRetryManager.shouldRetry(url));
        DownloadRetryManager.clearRetry(url);
        Runner.out.println("cleared, logged " + logs(DownloadRetryManager.TAG));
    }

    interface Task extends Runnable, RejectedAwareTask {
    }

    static void rejected() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new CallbackRejectedExecutionHandler("pool full"));
        Object lock = new Object();
        pool.execute(() -> {
            synchronized (lock) {
                // Holds the only thread.
            }
        });
        synchronized (lock) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
            Runner.out.println("a plain task rejected: nothing told");
            pool.execute(new PriorityRunnable(1, new Task() {
                @Override
                public void run() {
                }

                @Override
                public void onRejectedExecution(java.util.concurrent.RejectedExecutionException e) {
                    Runner.out.println("task told: rejected, " + e.getMessage());
                }
            }));
        }
        pool.shutdown();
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

    static void grs() {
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
}
