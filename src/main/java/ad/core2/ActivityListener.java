/*
 * Callback contract for the resume, pause and destroy events that ActivityCallbackDispatcher
 * forwards to each registered listener.
 */
package ad.core2;

import android.app.Activity;

/**
 * Activity生命周期的监听接口
 */
public interface ActivityListener {

    //这里返回true，表示移除自己，解除了事件监听
    boolean onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
