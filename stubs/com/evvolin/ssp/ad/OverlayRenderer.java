// Stand-in for the UBiX ad SDK's internals (an ad service): the overlay drawn over an ad: a plain view put into the container it is attached to.
package com.evvolin.ssp.ad;

import android.view.View;
import android.widget.FrameLayout;

public class OverlayRenderer {
    public View overlay;

    public void attachTo(FrameLayout container, Object options) {
        if (overlay == null) {
            overlay = new View(container.getContext());
        }
        if (overlay.getParent() != container) {
            container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
