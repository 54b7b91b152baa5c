/*
 * Prepares the container, moves focus to its focusTarget if one is set, then posts a follow-up
 * check to run 200 ms later.
 */
package com.evvolin.ssp.ad;

import android.view.View;

public class FocusRequester implements Runnable {

        public final FocusContainerView container;

        public FocusRequester(FocusContainerView container) {
            this.container = container;
        }

        @Override // java.lang.Runnable
        public final void run() {
            FocusContainerView.prepare(this.container);
            View view = this.container.focusTarget;
            if (view != null) {
                view.requestFocus();
            }
            this.container.postDelayed(new DelayedFocusCheck(this), 200L);
        }
    }
