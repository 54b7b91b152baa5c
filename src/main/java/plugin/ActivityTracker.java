package plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.talnobex.appsdkdex.WMDexAdHelper;
import com.talnobex.common.utils.DebugLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 跟踪当前可见的activity
 */
public abstract class ActivityTracker {

    // 原子类型计数器
    public static AtomicInteger activeActivityCount = new AtomicInteger(0);
    public static boolean callbacksRegistered = false;

    // 注册生命周期回调，跟踪当前Activity
    public static void registerLifecycleCallbacks(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            callbacksRegistered = true;
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    activeActivityCount.incrementAndGet();  // 每个 activity 生命周期从不可见到可见 +1
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    WMDexAdHelper.setCurrentActivity(activity);  // 最顶层的activity
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    activeActivityCount.decrementAndGet(); // 每个 activity 生命周期从可见到不可见 -1
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        } else {
            DebugLog.common_w(StringDecoder.decode("hfuDpoufyu!jt!opu!bo!jotubodf!pg!uif!bqqmjdbujpo"));
        }
    }

}
