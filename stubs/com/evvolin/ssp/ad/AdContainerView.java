// Stand-in for the UBiX ad SDK's internals (an ad service): the view an ad shows in, with the macros its tracking URLs are filled from and its overlay.
package com.evvolin.ssp.ad;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;

public class AdContainerView extends FrameLayout {
    public final HashMap<String, String> macros = new HashMap<>();
    public final OverlayRenderer overlayRenderer = new OverlayRenderer();

    public AdContainerView(Context context) {
        super(context);
    }
}
