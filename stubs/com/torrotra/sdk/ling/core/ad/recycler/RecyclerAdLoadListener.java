// Stand-in for the Ling SDK's feed load listener, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.recycler;

import com.torrotra.sdk.ling.core.utils.AdError;

import java.util.List;

public interface RecyclerAdLoadListener {
    void onLoadedSuccess(List<RecyclerAdData> ads);

    void onLoadFail(AdError error);
}
