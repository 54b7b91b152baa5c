/*
 * Builds icon ad adapters for AdLoader. createAdapter maps the adType in AdParams2 to a concrete
 * adapter and passes this object as its listener, so adapter events reach this class as
 * HXIconAdapterListener.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.adapter.bhmob.HXBHMobIconAdapter;
import com.torrotra.sdk.config.HXRequestConfig;

public class IconAdapterFactory extends AdLoader implements HXIconAdapterListener {
    public IconAdapterFactory(Context context, HXRequestConfig requestConfig, HXBaseListener baseListener) {
        super(context, requestConfig, baseListener);
    }

    @Override
    public BaseAdAdapter createAdapter(AdParams2 adParams, AdEventListener listener) {
        BaseAdAdapter adAdapter = null;
        int adType = adParams.getAdType();
        // Only adCode106 produces an adapter. Any other type returns null.
        switch (adType){
            case SdkConstants.adCode106:
                adAdapter = new HXBHMobIconAdapter(context,adParams,this);
                break;
            default:
                break;
        }
        return adAdapter;
    }
}
