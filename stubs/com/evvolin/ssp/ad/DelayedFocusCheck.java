// Stand-in for the UBiX ad SDK's internals (an ad service): the follow-up of a focus request: asks again if the target has not got it.
package com.evvolin.ssp.ad;

import android.view.View;

public class DelayedFocusCheck implements Runnable {
    public final FocusRequester requester;

    public DelayedFocusCheck(FocusRequester requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        View target = requester.container.focusTarget;
        if (target != null && !target.hasFocus()) {
            target.requestFocus();
        }
    }
}
