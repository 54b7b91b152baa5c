// Stand-in for the Meishu SDK's feed load listener, not the vendor's code.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdError;

import java.util.List;

public interface RecyclerAdLoadListener {
    void onLoadedSuccess(List<RecyclerAdData> ads);

    void onLoadFail(AdError error);
}
