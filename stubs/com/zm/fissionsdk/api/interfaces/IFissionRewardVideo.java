// Stand-in for the Fission ad SDK's reward video.
package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface IFissionRewardVideo {
    interface RewardVideoInteractionListener {
        void onVideoError();

        void onVideoComplete();

        void onRewardVerify(boolean valid, int amount, Bundle extra);

        void onShow();

        void onClick(View view);

        void onClose();

        void onShowFailed(int code, String message);
    }

    int getECpm();

    void setRewardInteractionListener(RewardVideoInteractionListener listener);

    void showReward(Context context);

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    void destroy();
}
