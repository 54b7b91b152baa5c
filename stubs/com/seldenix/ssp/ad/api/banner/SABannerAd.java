// Stand-in for the SA ad SDK's banner: placed in a container it shows, and reports exposure once on screen; a tap
// on it is a click; destroy takes it out.
package com.seldenix.ssp.ad.api.banner;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.SAAllianceAd;

public class SABannerAd {
    private final String posId;
    private final String ecpm;
    private SABannerAdInteractionListener listener;
    private View view;

    public SABannerAd(String posId, String ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setBannerAdInteractionListener(SABannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        view = SAAllianceAd.adView(container.getContext(), posId);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(view);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        listener = null;
    }
}
