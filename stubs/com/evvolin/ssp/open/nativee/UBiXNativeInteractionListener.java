// Stand-in for the UBiX ad SDK's self-render native interaction listener.
package com.evvolin.ssp.open.nativee;

import android.view.View;

import com.evvolin.ssp.open.AdError;

public interface UBiXNativeInteractionListener {
    void onAdClicked(View view);

    void onAdStatusChanged();

    void onAdClosed();

    void onAdExposed();

    void onAdExposeFailed(AdError error);
}
