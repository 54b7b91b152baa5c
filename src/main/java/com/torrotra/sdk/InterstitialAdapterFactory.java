/*
 * An AdLoader subclass that turns the ad-type code in the request parameters into a matching
 * interstitial adapter. Each adapter is built with the loader's context, the parameters, and this
 * object as its listener. As a result, adapter events come back through the
 * HXInterstitialAdapterListener methods this class implements. Codes with no adapter, adCode101
 * among them, yield null.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class InterstitialAdapterFactory extends AdLoader implements HXInterstitialAdapterListener {
    public InterstitialAdapterFactory(Context context, HXRequestConfig config, HXBaseListener listener) {
        super(context, config, listener);
    }

    /**
     * Compares adParams.getAdType() against the SdkConstants codes in order, and the first match
     * wins. If two constants shared a value, the earlier branch would be used. The adEventListener
     * argument is not passed to any adapter.
     */
    @Override
    public BaseAdAdapter createAdapter(AdParams2 adParams, AdEventListener adEventListener) {
        BaseAdAdapter adapter;
        int adType = adParams.getAdType();
        if (adType == SdkConstants.adCode103) {
            return new InterstitialAdapter2(this.context, adParams, this);
        } else if (adType == SdkConstants.adCode102) {
            return new InterstitialAdapter3(this.context, adParams, this);
        } else {
            // Every code except adCode101 is tested here one at a time. adCode101 drops to the
            // else branch below.
            if (adType != SdkConstants.adCode101) {
                if (adType == SdkConstants.adCode104) {
                    return new PtgInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode105) {
                    return new FissionInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode107) {
                    return new InterstitialAdapter5(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode108) {
                    return new SaInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode111) {
                    return new InterstitialAdAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode112) {
                    return new MRInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode113) {
                    return new AdSdkInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode114) {
                    return new FlInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode115) {
                    return new MagicInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode116) {
                    return new AdSdkInterstitialAdapter2(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode117) {
                    return new InterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode118) {
                    return new VlionInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode119) {
                    return new MeishuInterstitialAdapter(this.context, adParams, this);
                }
                if (adType == SdkConstants.adCode120) {
                    return new InterstitialAdapter4(this.context, adParams, this);
                }
                // eventCode121 is the last code checked. A type that matches none of the constants
                // returns null, so callers must handle a null adapter.
                if (adType != SdkConstants.eventCode121) {
                    return null;
                }
                // Only this case assigns the local variable instead of returning at once. The
                // value is returned after the branches.
                adapter = new QyInterstitialAdapter(this.context, adParams, this);
            } else {
                // adCode101 has no interstitial adapter.
                return null;
            }
            return adapter;
        }
    }
}
