// Stand-in for the MR SDK's native load listener, not the vendor's code.
package com.torrotra.sdk.mr.ad.nativead;

import com.torrotra.sdk.mr.model.MRErrorInfo;

import java.util.List;

public interface MRNativeListener {
    void onAdLoadSucceed(List<MRNativeData> dataList);

    void onAdLoadFailed(MRErrorInfo errorInfo);
}
