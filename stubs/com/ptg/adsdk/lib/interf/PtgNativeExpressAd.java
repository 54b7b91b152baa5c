package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

/**
 * Stand-in for a loaded PTG native ad: a template the SDK renders, or (self render) material that the media lays
 * out and registers.
 */
public interface PtgNativeExpressAd extends PtgAd {
    boolean isSelfRender();

    void render();

    View getExpressAdView();

    void setExpressInteractionListener(AdInteractionListener listener);

    NativeAdvertData getAdvertData();

    View getMediaView();

    void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> dislikeViews, View closeView);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess(View view);

        void onRenderFail(AdError adError);
    }
}
