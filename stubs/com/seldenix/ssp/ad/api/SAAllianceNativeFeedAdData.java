// Stand-in for the SA ad SDK's native feed ad data: the material the app renders itself (its title is the
// position; its image has the accepted size), and the binding of the app's views, which then report exposure
// and clicks.
package com.seldenix.ssp.ad.api;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.nativead.SANativeFeedAdInteractionListener;

import java.util.List;

public class SAAllianceNativeFeedAdData {
    private final String posId;
    private final int imageWidth;
    private final int imageHeight;
    private boolean destroyed;

    SAAllianceNativeFeedAdData(String posId, int imageWidth, int imageHeight) {
        this.posId = posId;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public String getTitle() {
        return posId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, SANativeFeedAdInteractionListener listener) {
        if (destroyed || container == null) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed) {
                        listener.onAdClick();
                    }
                });
            }
        }
        SAAllianceAd.post(() -> {
            if (!destroyed) {
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
