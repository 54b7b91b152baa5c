/*
 * Wraps a popup callback: it logs each popup report, asks the blocker to block when the report
 * says blocked, then forwards the same call to the delegate.
 */
package com.evvolin.ssp.ad;

public class BlockPredictListener implements PopupCallback {
    public final PopupBlocker blocker;
    public final PopupCallback delegate;

    /**
     * The predictor argument is not stored and plays no part here.
     */
    public BlockPredictListener(BlockPredictor predictor, PopupBlocker blocker, PopupCallback delegate) {
        this.blocker = blocker;
        this.delegate = delegate;
    }

    public final void onPopup(long duration, boolean blocked) {
        // Logging or blocking errors are swallowed so the delegate is still called.
        try {
            AdLogger.e("p1", "blockPredict-onPopup " + duration + " ; " + blocked);
            if (blocked) {
                this.blocker.block();
            }
        } catch (Exception e) {
        }
        if (this.delegate != null) {
            this.delegate.onPopup(duration, blocked);
        }
    }

    /**
     * The overload without a blocked flag logs it as false and never blocks.
     */
    public final void onPopup(long duration) {
        try {
            AdLogger.e("p1", "blockPredict-onPopup " + duration + " ; false");
        } catch (Exception e) {
        }
        if (this.delegate != null) {
            this.delegate.onPopup(duration);
        }
    }
}
