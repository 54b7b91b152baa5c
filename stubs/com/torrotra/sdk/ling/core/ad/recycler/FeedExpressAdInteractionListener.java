// Stand-in for the Ling SDK's feed express listener, not the vendor's code.
package com.torrotra.sdk.ling.core.ad.recycler;

import com.torrotra.sdk.ling.core.loader.InteractionListener;

public interface FeedExpressAdInteractionListener extends InteractionListener {
    void onRenderSuccess();

    void onRenderError(int code, String message);
}
