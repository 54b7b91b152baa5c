/*
 * Posted runnable that makes the wrapped view re-run layout when the queue reaches it.
 */
package com.evvolin.ssp.ad;

public class LayoutRunnable implements Runnable {

        public final LayoutView view;

        public LayoutRunnable(LayoutView view) {
            this.view = view;
        }

        @Override // java.lang.Runnable
        public final void run() {
            this.view.requestLayout();
        }
    }
