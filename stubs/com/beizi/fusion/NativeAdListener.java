// Stand-in for the BeiZi ad SDK's native listener.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdFailed(int code);

    void onAdLoaded(View view);

    void onAdShown();

    void onAdClick();

    void onAdClosed(View view);

    void onAdClosed();
}
