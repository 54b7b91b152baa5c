// Stand-in for the SA alliance ad SDK's express feed load listener.
package com.torrotra.sdk.ling.yt.api.expressfeed;

import java.util.List;

public interface SAExpressFeedAdLoadListener {
    void onError(int code, String message);

    void onExpressFeedAdLoad(List<SAExpressFeedAd> ads);

    void onResourceLoad();
}
