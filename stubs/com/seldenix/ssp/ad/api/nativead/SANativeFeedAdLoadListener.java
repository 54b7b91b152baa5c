// Stand-in for the SA ad SDK's native (self-rendered) feed load listener.
package com.seldenix.ssp.ad.api.nativead;

import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;

public interface SANativeFeedAdLoadListener {
    void onNativeFeedAdLoad(SAAllianceNativeFeedAdData data);

    void onError(int code, String message);

    void onResourceLoad();
}
