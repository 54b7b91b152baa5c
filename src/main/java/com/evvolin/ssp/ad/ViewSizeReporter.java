/*
 * Runnable that records the ad view's current size and edges into its macro map as strings, then
 * attaches the overlay renderer to the child with id 900100 when that child is a FrameLayout.
 */
package com.evvolin.ssp.ad;

import android.view.View;
import android.widget.FrameLayout;

public class ViewSizeReporter implements Runnable {
    public final AdContainerView adView;

    public ViewSizeReporter(AdContainerView view) {
        this.adView = view;
    }

    @Override
    public final void run() {
        // Values are read when this runs, so running before layout records zero for every size and
        // edge.
        this.adView.macros.put("__WIDTH__", "" + this.adView.getWidth());
        this.adView.macros.put("__HEIGHT__", "" + this.adView.getHeight());
        // Example: left 0, top 50, right 300, bottom 250 gives "0_50_300_250".
        this.adView.macros.put("__IMP_AREA__", this.adView.getLeft() + "_" + this.adView.getTop() + "_" + this.adView.getRight() + "_" + this.adView.getBottom());
        this.adView.macros.put("adLeft", "" + this.adView.getLeft());
        this.adView.macros.put("adRight", "" + this.adView.getRight());
        this.adView.macros.put("adTop", "" + this.adView.getTop());
        this.adView.macros.put("adBottom", "" + this.adView.getBottom());
        View container = this.adView.findViewById(900100);
        // A missing child returns null and fails the instanceof check, so attaching is skipped.
        if (container instanceof FrameLayout) {
            this.adView.overlayRenderer.attachTo((FrameLayout) container, null);
        }
    }
}
