package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

/**
 * Stand-in for a loaded PTG splash ad.
 */
public interface PtgSplashAd extends PtgAd {
    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);

    interface AdInteractionListener {
        void onAdSkip();

        void onAdClicked();

        void onAdShow();

        void onAdTimeOver();

        void onDismiss(int dismissType);

        void onRenderSuccess();

        void onRenderError(AdError adError);
    }
}
