/*
 * Layout listener that passes its frame layout to the helper's resize handling whenever the
 * watched view's width or height changes.
 */
package com.evvolin.ssp.ad;

import android.view.View;
import android.widget.FrameLayout;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ContainerLayoutHelper host;
    public final FrameLayout layout;

    public LayoutChangeListener(ContainerLayoutHelper helper, FrameLayout frameLayout) {
        this.host = helper;
        this.layout = frameLayout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only react when the size changed, not on a pure move
        if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
            // Example: bounds moving from 0..100 to 10..110 keep width 100 and skip this call,
            // while 0..100 to 0..120 runs it.
            ContainerLayoutHelper.handleResize(this.host, this.layout);
        }
    }
}
