// Stand-in for the FL ad SDK's full-screen video ad listener.
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewFullVideoListener {
    void onAdClicked();

    void onAdFailed(YdError error);

    void onPageDismiss();

    void onVideoPlayStart();

    void onVideoPrepared();
}
