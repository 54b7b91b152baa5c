package com.torrotra.sdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame that the adapters render a network's ad view into.
 */
public class HXContainer extends FrameLayout {
    public HXContainer(Context context) {
        super(context);
    }
}
