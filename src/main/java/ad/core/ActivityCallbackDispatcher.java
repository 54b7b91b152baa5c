/*
 * Fans Android activity lifecycle events out to a list of ActivityLifecycleListener objects once
 * this dispatcher is registered with the application. Only destroy, pause and resume events reach
 * listeners; the other callbacks do nothing. A listener can drop itself from the list by returning
 * true from its destroy handler.
 */
package ad.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityCallbackDispatcher  implements Application.ActivityLifecycleCallbacks {
    /**
     * Kept in insertion order without duplicates, since addCallback skips a listener already
     * present; the list is raw and not synchronized.
     */
    public List callbacks = new ArrayList();

    public void removeCallback(ActivityLifecycleListener activityLifecycleListener) {
        if (activityLifecycleListener != null && this.callbacks.contains(activityLifecycleListener)) {
            this.callbacks.remove(activityLifecycleListener);
        }
    }

    public void addCallback(ActivityLifecycleListener activityLifecycleListener) {
        if (activityLifecycleListener != null && !this.callbacks.contains(activityLifecycleListener)) {
            this.callbacks.add(activityLifecycleListener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any throwable from a listener ends the pass silently, so listeners after the failing one
        // miss this destroy event.
        try {
            Iterator iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                // listeners that report true are done and get dropped
                if (((ActivityLifecycleListener) iterator.next()).onActivityDestroyed(activity)) {
                    iterator.remove();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Listeners must not add or remove themselves here: changing the list mid-loop makes the
        // for-each throw ConcurrentModificationException, and nothing catches it.
        for (ActivityLifecycleListener listener : (List<ActivityLifecycleListener>) this.callbacks) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleListener listener : (List<ActivityLifecycleListener>) this.callbacks) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
