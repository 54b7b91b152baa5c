// Stand-in for the UBiX ad SDK's internals (an ad service): a view that runs an animator and tells its controller when it ends.
package com.evvolin.ssp.ad;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;

public class AnimatedView extends FrameLayout {
    public Object animationCallback;
    public Animator animator;

    public AnimatedView(Context context) {
        super(context);
    }
}
