// Stand-in for the Fission ad SDK's interstitial ad.
package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;

public interface IFissionInterstitial {
    interface InterstitialInteractionListener {
        void onClose();

        void onClick(View view);

        void onShow();

        void onShowFailed(int code, String message);
    }

    int getECpm();

    void setInterstitialInteractionListener(InterstitialInteractionListener listener);

    void showInterstitial(Context context);

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    void destroy();
}
