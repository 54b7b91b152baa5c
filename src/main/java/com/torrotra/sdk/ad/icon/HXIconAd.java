/*
 * Public icon ad entry point: the constructor builds an IconAdapterFactory from the context,
 * request config and listener, and stores it in the inherited loader field.
 */
package com.torrotra.sdk.ad.icon;

import android.content.Context;

import com.torrotra.sdk.ad.icon.inner.HXIconListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.AdWrapper;
import com.torrotra.sdk.IconAdapterFactory;

/**
 * icon广告
 */
public class HXIconAd extends AdWrapper {

    public HXIconAd(Context context, HXRequestConfig config, HXIconListener hinIconListener) {
        loader = new IconAdapterFactory(context, config, hinIconListener);
    }

}
