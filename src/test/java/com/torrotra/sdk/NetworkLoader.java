package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.adapter.bhmob.HXBHMobIconAdapter;
import com.torrotra.sdk.config.HXRequestConfig;

import java.util.Map;

/**
 * Test and runner helper, not the SDK's: the HX loaders (SplashAdapter, InterstitialAdapterFactory, RewardVideoAdapter6,
 * SdkAdapterFactory, UnifiedNativeLoader, IconAdapterFactory) stay out of the build until every network builds, so
 * this AdLoader does their part for the networks built so far: it creates each channel's adapter as the format's
 * loader does for its code, and relays skip, reward and video callbacks to the listener as they do.
 */
public class NetworkLoader extends AdLoader implements HXSplashAdapterListener, HXInterstitialAdapterListener,
        HXRewardVideoAdapterListener, HXNativeAdapterListener, HXUnifiedNativeAdapterListener, HXIconAdapterListener {
    private final String format;

    /** FORMAT: splash, interstitial, reward, native, unified or icon. */
    public NetworkLoader(String format, Context context, HXRequestConfig config, HXBaseListener listener) {
        super(context, config, listener);
        this.format = format;
    }

    @Override
    public BaseAdAdapter createAdapter(AdParams2 p, AdEventListener l) {
        switch (format + " " + p.getAdType()) {
            case "splash 101": return new OctopusSplashAdapter(context, p, this);
            case "splash 102": return new SplashAdapter2(context, p, this);
            case "splash 104": return new PtgSplashAdapter(context, p, this);
            case "splash 107": return new CjSplashAdapter(context, p, this);
            case "splash 112": return new MrSplashAdapter(context, p, this);
            case "splash 119": return new SplashAdapterOmicron(context, p, this);
            case "interstitial 102": return new InterstitialAdapter3(context, p, this);
            case "interstitial 104": return new PtgInterstitialAdapter(context, p, this);
            case "interstitial 107": return new InterstitialAdapter5(context, p, this);
            case "interstitial 112": return new MRInterstitialAdapter(context, p, this);
            case "interstitial 119": return new MeishuInterstitialAdapter(context, p, this);
            case "reward 102": return new LingRewardVideoAdapter(context, p, this);
            case "reward 104": return new RewardVideoAdapter7(context, p, this);
            case "reward 107": return new CjRewardVideoAdapter(context, p, this);
            case "reward 112": return new MrRewardVideoAdapter(context, p, this);
            case "reward 119": return new MeishuRewardVideoAdapter(context, p, this);
            case "native 102": return new RecyclerNativeAdapter2(context, p, this);
            case "native 104": return new PtgNativeExpressAdapter(context, p, this);
            case "native 107": return new NativeExpressAdapter3(context, p, this);
            case "native 112": return new NativeAdapter(context, p, this);
            case "native 119": return new NativeAdapter2(context, p, this);
            case "unified 104": return new PtgNativeAdapter(context, p, this);
            case "unified 107": return new CjRenderNativeAdapter(context, p, this);
            case "icon 106": return new HXBHMobIconAdapter(context, p, this);
            default: return null;
        }
    }

    @Override
    public void onAdSkipped() {
        if (listener instanceof HXSplashListener) {
            ((HXSplashListener) listener).onAdSkipped();
        }
    }

    @Override
    public void onReward(boolean verify, int amount, Map<String, Object> extra) {
        if (listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onReward(verify, amount, extra);
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if (listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onVideoError();
        }
    }
}
