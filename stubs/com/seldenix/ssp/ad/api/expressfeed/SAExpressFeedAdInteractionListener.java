// Stand-in for the SA ad SDK's express feed ad interaction listener.
package com.seldenix.ssp.ad.api.expressfeed;

import android.view.View;

public interface SAExpressFeedAdInteractionListener {
    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRenderSuccess(View view);

    void onRenderFail(int errorCode, String msg);
}
