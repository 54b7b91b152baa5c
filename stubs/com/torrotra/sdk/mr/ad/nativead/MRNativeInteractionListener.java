// Stand-in for the MR SDK's native interaction listener, not the vendor's code.
package com.torrotra.sdk.mr.ad.nativead;

import android.view.View;

import com.torrotra.sdk.mr.model.MRErrorInfo;

public interface MRNativeInteractionListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(MRErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposedFailed();

    void onAdClicked();

    void onAdClosed();
}
