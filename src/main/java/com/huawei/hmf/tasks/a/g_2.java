/*
 * A Fragment that keeps weak references to Cancelable tasks in list d and, when it stops, cancels
 * each task still reachable and then empties the list.
 */
package com.huawei.hmf.tasks.a;

import android.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import task.Cancelable;

public final class g_2 extends Fragment {
    public static final WeakHashMap e = new WeakHashMap<>();
    public final List d = new ArrayList<>();

    // Cancels every task still tracked when the host stops, then forgets them.
    @Override
    public final void onStop() {
        super.onStop();
        synchronized (this.d) {
            for (WeakReference weakReference : (List<WeakReference>) this.d) {
                // A null referent means the task was already garbage collected, so it is skipped.
                Cancelable cancelable = (Cancelable) weakReference.get();
                if (cancelable != null) {
                    cancelable.cancel();
                }
            }
            this.d.clear();
        }
    }
}
