// Stand-in for the Ling SDK's ad interface, not the vendor's code.
package com.torrotra.sdk.ling.core.ad;

import com.torrotra.sdk.ling.core.loader.InteractionListener;

public interface IAd {
    void setInteractionListener(InteractionListener listener);
}
