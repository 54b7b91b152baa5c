// Stand-in for the SA ad SDK's express feed load listener.
package com.seldenix.ssp.ad.api.expressfeed;

import java.util.List;

public interface SAExpressFeedAdLoadListener {
    void onExpressFeedAdLoad(List<SAExpressFeedAd> list);

    void onError(int code, String message);

    void onResourceLoad();
}
