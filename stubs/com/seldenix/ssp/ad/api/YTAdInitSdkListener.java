// Stand-in for the SA ad SDK's init listener.
package com.seldenix.ssp.ad.api;

public interface YTAdInitSdkListener {
    void initResult(boolean isSuccess, String errMsg);
}
