// Stand-in for the SA alliance ad SDK's express feed interaction listener.
package com.torrotra.sdk.ling.yt.api.expressfeed;

import android.view.View;

public interface SAExpressFeedAdInteractionListener {
    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRenderSuccess(View view);

    void onRenderFail(int code, String message);
}
