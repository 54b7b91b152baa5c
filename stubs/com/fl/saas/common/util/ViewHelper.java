// Stand-in for the FL ad SDK's view helper: detaching a view, and running an ad's exposure once its view is on screen.
package com.fl.saas.common.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {
    public static void removeParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Runs exposed once, when the view is attached to a window (at once if it already is). */
    public static void whenShown(View view, Runnable exposed) {
        if (view.isAttachedToWindow()) {
            exposed.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                exposed.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
