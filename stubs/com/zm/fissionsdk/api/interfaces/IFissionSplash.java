// Stand-in for the Fission ad SDK's splash ad.
package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

public interface IFissionSplash {
    interface SplashInteractionListener {
        void onClick(View view);

        void onClose();

        void onShow();

        void onShowFailed(int code, String message);

        void onSkip();

        void onPresent();
    }

    int getECpm();

    boolean isReady();

    void setSplashInteractionListener(SplashInteractionListener listener);

    void showSplash(ViewGroup container);

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    void destroy();
}
