/*
 * Adapts a reward video network to BaseAdAdapter. load2 checks the context and that the SDK is
 * present, initialises through QYSdkManager and requires an Activity. It then builds a
 * QYRewardVideo whose listener sets loaded and reports success in onADLoaded, and forwards reward,
 * exposure, click, completion and close events. attachContext shows the ad only when isReady
 * holds, release destroys the ad, and no bid results are sent.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.qy.sdk.ads.QYError;
import com.qy.sdk.ads.rewardvideo.QYRewardVideo;
import com.qy.sdk.ads.rewardvideo.QYRewardVideoEventListener;

import java.util.Map;

public class QYRewardVideoAdapter extends BaseAdAdapter {

    private QYRewardVideo rewardVideo;

    /**
     * Cleared before each load and set by onADLoaded. Being volatile, a write made from the
     * callback is seen by any thread that calls isReady.
     */
    private volatile boolean loaded;

    public QYRewardVideoAdapter(Context context, AdParams2 adParams, HXRewardVideoAdapterListener listener) {
        super(context, adParams, listener);
    }


    @Override
    public int getEcpm() {
        try {
            // Unlike isReady, the price does not wait for loaded; it needs only a video object and
            // a status past idle.
            if (rewardVideo != null && status != SdkConstants.stateIdle) {
                int ecpm = rewardVideo.getECPM();
                ecpm = adjustPrice(ecpm);
                return ecpm;
            }
        } catch (Exception e) {
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        // True only once the QYRewardVideo object exists and onADLoaded has fired.
        if (rewardVideo == null || !loaded) {
            return false;
        }
        return true;
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!QYSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag,
                SdkConstants.eventCode121 + " loadRewardVideoAd spaceId:" + spaceId);
        // init runs before the Activity check, so the SDK is initialised even when this load then
        // fails.
        QYSdkManager.getInstance().init(adId);
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        QYRewardVideoEventListener listener = new QYRewardVideoEventListener() {
            @Override
            public void onADLoaded() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onAdLoadSucceed");
                loaded = true;
                notifyAdLoadSucceed();
            }

            @Override
            public void onRewards() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onRewards");
                // The network supplies no amount, so each onRewards is reported as a valid reward
                // of 1.
                notifyReward(true, 1, null);
            }

            @Override
            public void onADExposed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onADExposed");
                notifyAdExposed();
            }

            @Override
            public void onADClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onADClicked");
                notifyAdClicked();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onVideoComplete");
                notifyVideoComplete();
            }

            @Override
            public void onADClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.eventCode121 + " onADClosed");
                notifyAdClosed();
            }

            @Override
            public void onADFailed(QYError error) {
                String errorCode = null;
                String message = null;
                if (error != null) {
                    errorCode = "" + error.getErrorCode();
                    message = error.getErrorMsg();
                }
                LogUtil.debug(SdkConstants.logTag,
                        SdkConstants.eventCode121 + " onADFailed code:" + errorCode + ";message:" + message);
                // onADFailed and onADError both map to a load failure, and a null error gives a
                // null code and message.
                notifyLoadFailed(new HXErrorInfo(errorCode, message));
            }

            @Override
            public void onADError(QYError error) {
                String errorCode = null;
                String message = null;
                if (error != null) {
                    errorCode = "" + error.getErrorCode();
                    message = error.getErrorMsg();
                }
                LogUtil.debug(SdkConstants.logTag,
                        SdkConstants.eventCode121 + " onADError code:" + errorCode + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(errorCode, message));
            }
        };
        // Reset before the new object is created, so a previous load cannot make the new one look
        // ready.
        loaded = false;
        rewardVideo = new QYRewardVideo((Activity) context, spaceId, listener);
        rewardVideo.loadAD();
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        // bid results are not reported to this network
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (rewardVideo == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            // showAD takes no context: the ad shows in the Activity given at load time, and the
            // argument here is only null-checked.
            rewardVideo.showAD();
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        // bid results are not reported to this network
    }


    @Override
    public void release() {
        if (rewardVideo != null) {
            // The network video is destroyed before the base class releases its own state.
            rewardVideo.destroy();
        }
        super.release();
    }
}
