// Stand-in for the Ling SDK's splash interaction listener, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.splash;

import com.torrotra.sdk.ling.core.loader.InteractionListener;

public interface SplashInteractionListener extends InteractionListener {
    void onSkip();

    void onTimeOver();

    void onTick(long millisLeft);
}
