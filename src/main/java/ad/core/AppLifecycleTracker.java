package ad.core;

import android.app.Application;
import android.content.Context;

import cn.zallazo.admin.JZAdSdk;

/**
 * Singleton that forwards activity lifecycle events to registered listeners.
 */
public class AppLifecycleTracker {
    public static volatile AppLifecycleTracker instance;
    public ActivityCallbackDispatcher callbacks;

    public AppLifecycleTracker() {
        callbacks = new ActivityCallbackDispatcher();
        Context context = JZAdSdk.getInstance().getContext();
        // Callbacks are registered with Android only when the SDK context is the Application.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public static AppLifecycleTracker getInstance() {
        if (instance == null) {
            // The lock is the listener interface's class, shared with any other code synchronizing
            // on it.
            synchronized (ActivityLifecycleListener.class) {
                if (instance == null) {
                    instance = new AppLifecycleTracker();
                }
            }
        }
        return instance;
    }

    public void addListener(ActivityLifecycleListener listener) {
        callbacks.addCallback(listener);
    }

    public void removeListener(ActivityLifecycleListener listener) {
        callbacks.removeCallback(listener);
    }

}
