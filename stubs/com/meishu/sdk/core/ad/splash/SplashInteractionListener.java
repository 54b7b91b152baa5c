// Stand-in for the Meishu SDK's splash interaction listener, not the vendor's code.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.InteractionListener;

public interface SplashInteractionListener extends InteractionListener {
    void onSkip();

    void onTimeOver();

    void onTick(long millisLeft);
}
