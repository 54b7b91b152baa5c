// Stand-in for the UBiX ad SDK's internals (an ad service): a container that keeps the focus on one of its views.
package com.evvolin.ssp.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class FocusContainerView extends FrameLayout {
    public View focusTarget;

    public FocusContainerView(Context context) {
        super(context);
    }

    /** Makes the target able to take the focus. */
    public static void prepare(FocusContainerView container) {
        if (container.focusTarget != null) {
            container.focusTarget.setFocusable(true);
            container.focusTarget.setFocusableInTouchMode(true);
        }
    }
}
