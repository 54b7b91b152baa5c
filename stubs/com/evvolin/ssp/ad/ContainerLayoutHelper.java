// Stand-in for the UBiX ad SDK's internals (an ad service): fits an ad's content to its container; it keeps the size it last fitted to.
package com.evvolin.ssp.ad;

import android.widget.FrameLayout;

public class ContainerLayoutHelper {
    public int width;
    public int height;

    public static void handleResize(ContainerLayoutHelper helper, FrameLayout layout) {
        helper.width = layout.getWidth();
        helper.height = layout.getHeight();
        layout.requestLayout();
    }
}
