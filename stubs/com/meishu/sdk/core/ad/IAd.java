// Stand-in for the Meishu SDK's ad interface, not the vendor's code.
package com.meishu.sdk.core.ad;

import com.meishu.sdk.core.loader.InteractionListener;

public interface IAd {
    void setInteractionListener(InteractionListener listener);
}
