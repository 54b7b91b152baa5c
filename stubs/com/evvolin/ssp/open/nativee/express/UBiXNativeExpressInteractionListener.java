// Stand-in for the UBiX ad SDK's express native interaction listener.
package com.evvolin.ssp.open.nativee.express;

import android.view.View;

import com.evvolin.ssp.open.AdError;

public interface UBiXNativeExpressInteractionListener {
    void onAdClicked(View view);

    void onAdClosed();

    void onAdExposed();

    void onAdRenderFailed(AdError error);

    void onAdExposeFailed(AdError error);

    void onAdRenderSucceed(View view);
}
