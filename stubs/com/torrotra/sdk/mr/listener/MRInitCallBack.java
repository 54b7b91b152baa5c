// Stand-in for the MR SDK's init callback, not the vendor's code.
package com.torrotra.sdk.mr.listener;

import com.torrotra.sdk.mr.model.MRErrorInfo;

public interface MRInitCallBack {
    void onSuccess();

    void onFail(MRErrorInfo errorInfo);
}
