/*
 * Adapts the MR splash ad to BaseAdAdapter. load2 checks context and SDK presence and calls
 * MRSdkManager.init. It then builds an MRRequestConfig from spaceId, timeout and size, creates the
 * MRSplashAd with a listener and starts loading. The listener turns each SDK event into the
 * matching notify call. showAd, isReady, getEcpm and release all work on the single splashAd
 * field, which each load2 that passes its checks reassigns and release clears.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.mr.ad.splash.MRSplashAd;
import com.torrotra.sdk.mr.ad.splash.MRSplashListener;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

import java.util.Map;

public class MrSplashAdapter extends BaseAdAdapter {

    private MRSplashAd splashAd;

    public MrSplashAdapter(Context context, AdParams2 adParams,
                           HXSplashAdapterListener adListener) {
        super(context, adParams, adListener);
    }


    @Override
    public void showAd(ViewGroup container) {
        try {
            // The checks run in a fixed order, each with its own code: missing container, no ad,
            // missing context, then an ad the SDK no longer marks valid. Exceptions from showAd
            // are reported with renderErrorCode.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }

            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }

            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }

            if (!splashAd.isValid()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            splashAd.showAd(container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        // Bid wins are not reported to this SDK.
        String logTag = SdkConstants.logTag;
        // do nothing
    }

    @Override
    public int getEcpm() {
        if (splashAd == null || status == SdkConstants.stateIdle) {
            return defaultEcpm;
        }

        // ecpm starts at 0 and the SDK value is cast through long to int. If reading it throws,
        // adjustPrice(0) is returned rather than defaultEcpm.
        int ecpm = 0;
        try {
            ecpm = (int) (long) splashAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adjustPrice(ecpm);
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }

        return splashAd.isValid();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        if (!MRSdkManager.getInstance().isMrSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        // init is called without a callback, and the request is built as soon as it returns.
        MRSdkManager.getInstance().init(adId);

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112+" loadSplashAd spaceId:" + spaceId);
        MRRequestConfig.Builder builder = new MRRequestConfig.Builder();
        builder.setSpaceId(spaceId);
        builder.setTimeout(loadTimeout);
        // Width and height are passed as stored, with no dp to pixel conversion.
        builder.setWidth(width);
        builder.setHeight(height);
        // splashAd is assigned before loadAd runs, so isReady and showAd can see the object while
        // it loads; both defer to isValid for whether it can be shown.
        splashAd = new MRSplashAd(context, builder.build(), new MRSplashListener() {
            @Override
            public void onAdLoadSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112+" onSplashAdLoad");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdExposed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112+" onAdExposed");
                notifyAdExposed();
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112+" onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onAdExposeFailed(MRErrorInfo mrErrorInfo) {
                // A null error object gives a null code and message in the HXErrorInfo; otherwise
                // the code is converted to text.
                String code = null;
                String msg = null;
                if (mrErrorInfo != null) {
                    code = mrErrorInfo.getCode() + "";
                    msg = mrErrorInfo.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112+" onAdExposeFailed code:" + code + ";message:" + msg);
                notifyExposeFailed(new HXErrorInfo(code, msg));
            }

            @Override
            public void onAdLoadFailed(MRErrorInfo mrErrorInfo) {
                String code = null;
                String msg = null;
                if (mrErrorInfo != null) {
                    code = mrErrorInfo.getCode();
                    msg = mrErrorInfo.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112+" onAdLoadFailed code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(code, msg));
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112+" onAdClicked");
                notifyAdClicked();
            }
        });

        splashAd.loadAd();
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        String logTag = SdkConstants.logTag;
        // do nothing
    }

    @Override
    public void release() {
        try {
            if (splashAd != null) {
                // The ad is destroyed and the field cleared inside the try; super.release runs
                // afterwards in every case.
                splashAd.destroy();
            }
            splashAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.release();
    }
}
