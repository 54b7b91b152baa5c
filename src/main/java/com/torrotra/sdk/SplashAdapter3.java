/*
 * Adapts a MagicSplashAd splash ad to the BaseAdAdapter lifecycle. load2 checks the context and
 * SDK presence, initialises the SDK through MagicAdManager with adId, and only after init success
 * builds the ad with spaceId, width, height and an extras map, then loads it. The ad's listener
 * maps load to load success, exposure to exposed, click to clicked, skip and finish to closed, and
 * errors to load failure. showAd validates the container, the Activity context and the ad's
 * freshness before showing it, and release destroys the ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.mc.mgc.ad.splash.MagicSplashAd;
import com.torrotra.sdk.ling.mc.mgc.ad.splash.MagicSplashAdListener;
import com.torrotra.sdk.ling.mc.mgc.manage.MagicAdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Magic开屏类
 */
public class SplashAdapter3 extends BaseAdAdapter {

    /**
     * Created in loadSplashAd and nulled by release; getEcpm, isReady and showAd each handle it
     * being null.
     */
    private MagicSplashAd splashAd;

    public SplashAdapter3(Context context, AdParams2 params, HXSplashAdapterListener listener) {
        super(context, params, listener);
    }

    /**
     * 触发loadSplashAd
     *
     * @param adapter
     */
    private static void triggerLoad(SplashAdapter3 adapter) {
        adapter.loadSplashAd();
    }

    private void loadSplashAd() {
        Map exMap = new HashMap<>();
        // The tolerate-timeout extra carries loadTimeout divided by 1000, as a string.
        exMap.put("ExtraTolerateTimeoutKey", String.valueOf(loadTimeout / 1000));
        // A new ad replaces any earlier one on each load.
        splashAd = new MagicSplashAd(context, spaceId, width, height, exMap);
        splashAd.loadAd(new MagicSplashAdListener() {

            @Override
            public void onMgcSplashAdLoaded(MagicSplashAd splashAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdLoaded");
                // Only load is reported here; exposure comes from onMgcSplashAdDidExposure.
                notifyAdLoadSucceed();
            }

            @Override
            public void onMgcSplashAdShow(MagicSplashAd splashAd) {
                // Show is only logged, so it does not count as an exposure.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdShow");
            }

            @Override
            public void onMgcSplashAdClick(MagicSplashAd splashAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdClick");
                notifyAdClicked();
            }

            @Override
            public void onMgcSplashAdSkip(MagicSplashAd splashAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdSkip");
                // A skip reports a close, the same as a finished ad below.
                notifyAdClosed();
            }

            @Override
            public void onMgcSplashAdDidFinish(MagicSplashAd splashAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdDidFinish");
                notifyAdClosed();
            }

            @Override
            public void onMgcSplashAdHidden(MagicSplashAd splashAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdHidden");
            }

            @Override
            public void onMgcSplashAdDidExposure(MagicSplashAd splashAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdDidExposure");
                notifyAdExposed();
            }

            @Override
            public void onMgcSplashAdError(MagicSplashAd splashAd, MagicAdError adError) {
                // A null adError leaves both code and message null in the reported error.
                String errorCode = null, message = null;
                if (adError != null) {
                    errorCode = adError.getCode() + "";
                    message = adError.getMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onLoadFail code:" + errorCode + ";message:" + message);
                // This is the listener's only failure path, so every SDK error is reported as a
                // load failure.
                notifyLoadFailed(new HXErrorInfo(errorCode, message));
            }

            @Override
            public void onMgcSplashAdData(MagicSplashAd t, Map<String, Object> map) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdData");
            }

            @Override
            public void onMgcSplashAdTimeout(MagicSplashAd splashAd) {
                // A timeout is only logged; no failure is reported from here.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onMgcSplashAdTimeout");
            }
        });
    }

    @Override
    public void load2() {
        if (context == null) {
            // The context-null code is used as both code and message.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        if (!MagicAdManager.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " loadSplashAd spaceId:" + spaceId);

        // An init failure becomes a load failure with its integer code as a string, and no ad
        // object is created.
        MagicAdManager.getInstance().init(adId, new SdkInitCallback2() {
            @Override
            public void onInitSuccess() {
                // 初始化成功后请求广告
                triggerLoad(SplashAdapter3.this);
            }

            @Override
            public void onInitFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode111 + " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code + "", message));
            }
        });
    }

    @Override
    public int getEcpm() {
        try {
            // The bid price is used only once an ad exists and status has left stateIdle;
            // otherwise, or if reading it throws, defaultEcpm is returned.
            if (splashAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            return adjustPrice(splashAd.getBidPrice());

        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    // 不支持竞价结果回传
    @Override
    public void sendBidWin(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    // 不支持竞价结果回传
    @Override
    public void sendBidLoss(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) return false;
        // Readiness checks only that an ad object exists and its data has not timed out, not that
        // loading succeeded.
        return !splashAd.isDataTimeout();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        try {
            // Checks run in order container, context, Activity, ad, freshness, and the first
            // failure is reported as an expose failure.
            if (viewGroup == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (splashAd.isDataTimeout()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            // show needs an Activity, which is why a non-Activity context is rejected above.
            splashAd.show((Activity) context, viewGroup);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any Throwable, errors included, is reported as an expose failure under the render
            // error code.
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        // The ad is destroyed and nulled before the base release, so later calls see no ad.
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
        super.release();
    }
}
