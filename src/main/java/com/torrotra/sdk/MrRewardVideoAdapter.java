/*
 * Reward video adapter around MRRewardVideoAd. load2 checks the context and the library's
 * presence, initializes MRSdkManager with adId, builds a request from spaceId and loadTimeout,
 * replaces any previous ad and starts loadAd. Each library callback is logged and mapped onto a
 * BaseAdAdapter notify method. attachContext shows the stored ad only while it is valid. getEcpm
 * and isReady read the same field, and the bid win and loss hooks do nothing.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.mr.ad.rv.MRRewardVideoAd;
import com.torrotra.sdk.mr.ad.rv.MRRewardVideoListener;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

import java.util.Map;

public class MrRewardVideoAdapter extends BaseAdAdapter {
    private MRRewardVideoAd mrRewardVideoAd;

    public MrRewardVideoAdapter(Context context, AdParams2 adParams2, HXRewardVideoAdapterListener listener) {
        super(context, adParams2, listener);
    }

    @Override
    public void attachContext(Context context) {
        try {
            // Each guard reports an expose failure with its own code and returns before showAd is
            // reached.
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            MRRewardVideoAd ad = this.mrRewardVideoAd;
            if (ad == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }

            // Validity is checked again at show time, so an ad that is no longer valid is refused
            // with adInvalidErrorCode.
            boolean isValid = ad.isValid();
            if (!isValid) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }

            ad.showAd(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while showing becomes an expose failure with renderErrorCode and the
            // exception's message.
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extras) {
    }

    @Override
    public int getEcpm() {
        // Price is read only once status is past idle and an ad exists; otherwise defaultEcpm is
        // returned.
        if (mrRewardVideoAd != null && status != SdkConstants.stateIdle) {
            int price = 0;
            try {
                // The value is narrowed through long to int; if getEcpm throws, price stays 0 and
                // 0 is still passed to adjustPrice.
                price = (int) (long) mrRewardVideoAd.getEcpm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adjustPrice(price);
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        // A stored ad alone is not enough; it must also report itself valid.
        if (mrRewardVideoAd == null) {
            return false;
        }
        return mrRewardVideoAd.isValid();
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

        // MRSdkManager is initialized with adId on every load, before the request is built.
        MRSdkManager.getInstance().init(adId);

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " loadRewardVideo spaceId:" + spaceId);

        MRRequestConfig.Builder builder = new MRRequestConfig.Builder();
        builder.setSpaceId(spaceId);
        // The request carries spaceId and the base class's loadTimeout.
        builder.setTimeout(loadTimeout);
        // Each load replaces the previous ad object; the old one is destroyed first.
        if (mrRewardVideoAd != null) {
            try {
                mrRewardVideoAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The ad is created together with its listener; the request starts only with loadAd below.
        mrRewardVideoAd = new MRRewardVideoAd(context, builder.build(), new MRRewardVideoListener() {
            @Override
            public void onAdLoadSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdLoadSucceed");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdLoadFailed(MRErrorInfo errorInfo) {
                String code = null;
                String message = null;
                // A null errorInfo leads to a failure with null code and null message.
                if (errorInfo != null) {
                    code = errorInfo.getCode();
                    message = errorInfo.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdExposed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdExposed");
                notifyAdExposed();
            }

            @Override
            public void onAdExposeFailed(MRErrorInfo errorInfo) {
                String code = null;
                String message = null;
                if (errorInfo != null) {
                    code = errorInfo.getCode() + "";
                    message = errorInfo.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdExposeFailed code:" + code + ";message:" + message);
                notifyExposeFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onRewarded() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onRewarded ");
                // The reward is passed on as true, 1 and null, with no data taken from the
                // library.
                notifyReward(true, 1, null);
            }

            @Override
            public void onVideoCacheSuccess() {
                // Video caching is only logged; load success was already reported by
                // onAdLoadSucceed.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onVideoCacheSuccess ");
            }

            @Override
            public void onVideoPlayError() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onVideoPlayError");
                notifyVideoError();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onVideoComplete");
                notifyVideoComplete();
            }
        });
        mrRewardVideoAd.loadAd();
    }

    @Override
    public void sendBidLoss(Map<String, Object> extras) {
    }

    @Override
    public void release() {
        try {
            // The ad is destroyed and the field cleared, so afterwards getEcpm returns defaultEcpm
            // and isReady returns false.
            if (mrRewardVideoAd != null) {
                mrRewardVideoAd.destroy();
            }
            mrRewardVideoAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
