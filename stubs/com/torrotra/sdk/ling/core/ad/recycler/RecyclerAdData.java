// Stand-in for the Ling SDK's feed ad, not the vendor's code: the Meishu stand-in's (an express ad whose view shows the
// slot id; render calls back success, the view reaching a window exposure, a click on it the click), with the Ling
// SDK's bidding interface and result.
package com.torrotra.sdk.ling.core.ad.recycler;

import android.content.Context;

import com.torrotra.sdk.ling.core.s2s.ISBidding;
import com.torrotra.sdk.ling.core.utils.ResultBean;

public class RecyclerAdData extends com.meishu.sdk.core.ad.recycler.RecyclerAdData implements ISBidding {
    public RecyclerAdData(Context context, String pid) {
        super(context, pid);
    }

    @Override
    public ResultBean getData() {
        return ResultBean.of(super.getData());
    }
}
