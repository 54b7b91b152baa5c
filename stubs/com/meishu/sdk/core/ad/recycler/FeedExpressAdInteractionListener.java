// Stand-in for the Meishu SDK's feed express listener, not the vendor's code.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.InteractionListener;

public interface FeedExpressAdInteractionListener extends InteractionListener {
    void onRenderSuccess();

    void onRenderError(int code, String message);
}
