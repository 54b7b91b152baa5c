/*
 * AdLoader for unified native ads that implements the adapter listener itself, so each adapter it
 * creates reports its events back to this loader.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class UnifiedNativeLoader extends AdLoader implements HXUnifiedNativeAdapterListener {


    public UnifiedNativeLoader(Context context, HXRequestConfig requestInfo, HXBaseListener listener) {
        super(context, requestInfo, listener);
    }

    //创建adapter
    @Override
    public BaseAdAdapter createAdapter(AdParams2 loader, AdEventListener eventListener) {
        // The ad type from AdParams2 selects one of four adapters by constant; any other type
        // returns null, and eventListener is not passed to any adapter.
        int adType = loader.getAdType();
        if (adType == SdkConstants.adCode103) {
            return new UnifiedNativeAdapter(context, loader, this);

        } else if (adType == SdkConstants.adCode104) {
            return new PtgNativeAdapter(context, loader, this);
        } else if (adType == SdkConstants.adCode105) {
            return new FissionNativeAdAdapter(context, loader, this);
        } else if (adType == SdkConstants.adCode107) {
            return new CjRenderNativeAdapter(context, loader, this);
        }
        return null;
    }
}
