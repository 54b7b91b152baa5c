package ad.core;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityPaused(Activity activity);

    /**
     * Unlike the other two callbacks, this one returns a boolean to its caller.
     */
    boolean onActivityDestroyed(Activity activity);

    void onActivityResumed(Activity activity);

}
