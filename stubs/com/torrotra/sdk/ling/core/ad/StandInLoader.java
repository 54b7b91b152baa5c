// The stand-in's own base for the Ling SDK's event loaders (not a vendor class): the Meishu stand-in's loads (on the
// main looper: failed before init or for a blank slot id, else loaded; destroy drops a pending callback), asking the
// Ling SDK's own init state and failing with the Ling SDK's error.
package com.torrotra.sdk.ling.core.ad;

import android.content.Context;

import com.torrotra.sdk.ling.core.AdSdk;
import com.torrotra.sdk.ling.core.utils.AdError;

public abstract class StandInLoader extends com.meishu.sdk.core.ad.StandInLoader {
    protected StandInLoader(Context context, LhAdSlot slot) {
        super(context, slot);
    }

    @Override
    protected boolean sdkInitialized() {
        return AdSdk.isInitialized();
    }

    @Override
    protected void failed(com.meishu.sdk.core.utils.AdError error) {
        failed(new AdError(error.getCode(), error.getMessage()));
    }

    protected abstract void failed(AdError error);
}
