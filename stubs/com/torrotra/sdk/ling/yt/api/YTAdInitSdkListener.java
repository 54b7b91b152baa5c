// Stand-in for the SA alliance ad SDK's init listener.
package com.torrotra.sdk.ling.yt.api;

public interface YTAdInitSdkListener {
    void initResult(boolean success, String message);
}
