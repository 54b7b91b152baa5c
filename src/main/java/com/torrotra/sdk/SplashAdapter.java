/*
 * Splash-ad loader that extends AdLoader and also serves as the HXSplashAdapterListener handed to
 * every concrete adapter it creates. createAdapter maps an AdParams2 ad type code onto one
 * network-specific splash adapter class and returns null for an unknown code. Skip events coming
 * back from those adapters are forwarded to the outer listener only when it is an
 * HXSplashListener.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class SplashAdapter extends AdLoader implements HXSplashAdapterListener {

    public SplashAdapter(Context context, HXRequestConfig config, HXBaseListener listener) {
        super(context, config, listener);
    }


    @Override
    public BaseAdAdapter createAdapter(AdParams2 adParams, AdEventListener listener) {
        BaseAdAdapter adapter;
        int adType = adParams.getAdType();
        if (adType == SdkConstants.adCode103) {
            adapter = new SplashAdapterKs(context, adParams, this);
        } else if (adType == SdkConstants.adCode102) {
            adapter = new SplashAdapter2(context, adParams, this);
        } else if (adType == SdkConstants.adCode101) {
            adapter = new OctopusSplashAdapter(context, adParams, this);
        } else if (adType == SdkConstants.adCode104) {
            adapter = new PtgSplashAdapter(context, adParams, this);
        } else if (adType == SdkConstants.adCode105) {
            adapter = new SplashAdAdapter(context, adParams, this);
        } else if (adType == SdkConstants.adCode107) {
            adapter = new CjSplashAdapter(context, adParams , this);
        }else if (adType == SdkConstants.adCode108) {
            adapter = new SaSplashAdapter(context, adParams , this);
        }  else if (adType == SdkConstants.adCode111) {
            adapter = new BeiziSplashAdapter(context, adParams , this);
        }  else if (adType == SdkConstants.adCode112) {
            adapter = new MrSplashAdapter(context, adParams , this);
        }  else if (adType == SdkConstants.adCode113) {
            adapter = new SplashAdAdapter2(context, adParams , this);
        }  else if (adType == SdkConstants.adCode114) {
            adapter = new FLSpreadAdapter(context, adParams , this);
        }  else if (adType == SdkConstants.adCode115) {
            adapter = new SplashAdapter3(context, adParams , this);
        }  else if (adType == SdkConstants.adCode116) {
            adapter = new AdSdkSplashAdapter(context, adParams , this);
        } else if (adType == SdkConstants.adCode117) {
            adapter = new AdvistaSplashAdapter(context, adParams , this);
        } else if (adType == SdkConstants.adCode118) {
            adapter = new VlionSplashAdapter(context, adParams , this);
        } else if (adType == SdkConstants.adCode119) {
            adapter = new SplashAdapterOmicron(context, adParams , this);
        } else if (adType == SdkConstants.adCode120) {
            adapter = new SplashAdAdapter3(context, adParams , this);
        } else if (adType == SdkConstants.eventCode121) {
            adapter = new QySplashAdapter(context, adParams , this);
        } else {
            // Callers must handle null for a code that matches no branch.
            adapter = null;
        }
        return adapter;
    }

    @Override
    public void onAdSkipped() {
        // Does nothing when there is no listener or when the listener is not an HXSplashListener.
        if (listener == null) {
            return;
        }
        if (listener instanceof HXSplashListener) {
            ((HXSplashListener) listener).onAdSkipped();
        }
    }
}
