// Stand-in for the CJ SDK's express feed listener, not the vendor's code.
package com.torrotra.sdk.ling.listener;

import android.view.View;

public interface CJNativeExpressListener {
    void loadSuccess(View view);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    void onError(String code, String message);
}
