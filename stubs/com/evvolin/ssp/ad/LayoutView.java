// Stand-in for the UBiX ad SDK's internals (an ad service): a layout of its ad views.
package com.evvolin.ssp.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class LayoutView extends FrameLayout {
    public LayoutView(Context context) {
        super(context);
    }
}
