/*
 * Forwards three Android activity lifecycle events (resume, pause and destroy) to a list of
 * ActivityListener objects and ignores the other four callbacks. Listeners join and leave through
 * addListener and removeListener. A listener can also drop itself by returning true from
 * onActivityDestroyed, which the dispatcher applies with the list's own iterator.
 */
package ad.core2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity对象的生命周期回调分发器
 */
public class ActivityCallbackDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Raw list of ActivityListener instances; every element is cast to ActivityListener during
     * dispatch, so anything else added directly here throws ClassCastException at the next event.
     */
    public List listeners = new ArrayList();

    public void removeListener(ActivityListener listener) {
        if (null != listener && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addListener(ActivityListener listener) {
        // The contains check keeps each listener in the list at most once, so a second add of the
        // same object is ignored and it is not notified twice.
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Uses a for-each iterator, so a listener that calls addListener or removeListener from
        // inside this callback makes the ArrayList throw ConcurrentModificationException;
        // self-removal belongs in onActivityDestroyed.
        for (Object listener : listeners) {
            ((ActivityListener) listener).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Object listener : listeners) {
            ((ActivityListener) listener).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any exception from a listener ends the loop silently, so the listeners after it receive
        // no destroy event for this activity.
        try {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ActivityListener listener = (ActivityListener) iterator.next();
                if (listener.onActivityDestroyed(activity)) {
                    // Removing through the iterator rather than the list avoids
                    // ConcurrentModificationException while the loop is still running.
                    iterator.remove();
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
