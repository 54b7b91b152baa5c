/*
 * Picks the native ad adapter for one request. createAdapter compares the request's ad type
 * against a fixed series of SdkConstants codes and builds the adapter for the first match. Every
 * adapter receives the context and this object as its listener, which works because the class
 * implements HXNativeAdapterListener on top of AdLoader.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

/**
 * The context handed to each adapter is not declared here, so it is inherited from the AdLoader
 * side.
 */
public class SdkAdapterFactory  extends AdLoader implements HXNativeAdapterListener {

    public SdkAdapterFactory(Context context, HXRequestConfig requestConfig, HXBaseListener listener) {
        super(context, requestConfig, listener);
    }

    /**
     * Builds a new adapter on each call, even for a type seen before.
     */
    @Override
    public BaseAdAdapter createAdapter(AdParams2 adParams, AdEventListener adEventListener) {
        // Checks run top to bottom and each match returns at once, so the ordering only matters if
        // two constants share a value.
        if(adParams.getAdType() == SdkConstants.adCode103){
            return new UbixNativeExpressAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode104){
            return new PtgNativeExpressAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode105){
            return new FissionNativeAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode107){
            return new NativeExpressAdapter3(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode102){
            return new RecyclerNativeAdapter2(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode108){
            return new SAExpressFeedAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode111){
            return new BeiziNativeAdAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode112){
            return new NativeAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode113){
            return new NativeExpressAdapter2(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode114){
            return new NativeAdapter3(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode115){
            return new MagicNativeAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode116){
            return new NativeExpressAdapter4(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode117){
            return new AdvistaNativeAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode118){
            return new VlionFeedAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode119){
            return new NativeAdapter2(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.adCode120){
            return new NativeAdAdapter(context, adParams, this);
        }
        else if(adParams.getAdType()==SdkConstants.eventCode121){
            return new NativeExpressAdapter(context, adParams, this);
        }
        // Any ad type without a branch above yields null, so callers have to handle a missing
        // adapter.
        return null;
    }

}
