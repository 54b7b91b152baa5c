/*
 * Public splash ad entry point: the constructor wraps the context, request config and listener in
 * a SplashAdapter held in the inherited loader field.
 */
package com.torrotra.sdk.ad.splash;

import android.content.Context;

import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.SplashAdapter;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.AdWrapper;

public class HXSplashAd extends AdWrapper {

    public HXSplashAd(Context context, HXRequestConfig config, HXSplashListener splashListener){
        loader = new SplashAdapter(context, config, splashListener);
    }

}
