/*
 * Wraps a reward video from the UBiX SDK. load2 creates a reward video manager and registers a
 * listener that maps each SDK event to the matching base-class notification. It then calls loadAd
 * on that manager. The manager is the only state kept here; isReady, attachContext, getEcpm and
 * both bid notices all read it. The manager's own isValid check controls both readiness and
 * showing. A win notice sends the manager's price back. A loss notice sends a reason code mapped
 * from the caller's extras, plus the winning price.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAdLossInfo;
import com.evvolin.ssp.open.manager.UBiXAdManager;
import com.evvolin.ssp.open.video.UBiXRewardInfo;
import com.evvolin.ssp.open.video.UBiXRewardVideoAdListener;
import com.evvolin.ssp.open.video.UBiXRewardVideoManager;

import java.util.Map;

public class RewardVideoAdapter3 extends BaseAdAdapter{

    /**
     * Created anew by each load2 call that passes the context and SDK checks.
     */
    private UBiXRewardVideoManager rewardVideoManager;

    public RewardVideoAdapter3(Context context, AdParams2 adParams2,
                               HXRewardVideoAdapterListener adapterListener) {
        super(context, adParams2, adapterListener);
    }

    @Override
    public boolean isReady() {
        // The manager alone decides readiness; a load callback does not flip any flag here.
        if(rewardVideoManager==null){
            return false;
        }
        return rewardVideoManager.isValid();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!UbixSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
        } else {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " loadRewardVideoAd spaceId:" + spaceId);
            UbixSdkManager.getInstance().initSdk(adId);
            // The manager is created after SDK init. loadRewardVideoAd receives the context, space
            // id and listener, and loadAd is then called on the same manager.
            rewardVideoManager = UBiXAdManager.createRewardVideoAd();
            rewardVideoManager.loadRewardVideoAd(context, spaceId,

                    new UBiXRewardVideoAdListener() {
                        @Override
                        public void onVideoCached() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onVideoCached");

                        }

                        @Override
                        public void onAdLoadSucceed() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadSucceed");
                            notifyAdLoadSucceed();
                        }

                        @Override
                        public void onAdExposed() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdExposed");
                            notifyAdExposed();
                        }

                        @Override
                        public void onAdClosed() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdClosed");
                            notifyAdClosed();
                        }

                        @Override
                        public void onVideoRewarded() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onVideoRewarded");
                            // The reward is reported with the fixed arguments true, 1 and null on
                            // every rewarded callback.
                            notifyReward(true, 1, null);
                        }

                        @Override
                        public void onVideoPlayStarted() {

                        }

                        @Override
                        public void onVideoPlayCompleted() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onVideoPlayCompleted");
                            notifyVideoComplete();
                        }

                        @Override
                        public void onVideoSkipped() {
                            // A skip is reported as a close, so the caller receives the same
                            // notification as for onAdClosed.
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onVideoSkipped");
                            notifyAdClosed();
                        }

                        @Override
                        public void onVideoClicked() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onVideoClicked");
                            notifyAdClicked();
                        }

                        @Override
                        public void onError(AdError adError) {
                            String code = null;
                            String message = null;

                            if (adError != null) {
                                code = adError.getErrorCode() + "";
                                message = adError.getErrorMessage();
                            }
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onError code:" + code + ";message:" + message);
                            notifyLoadFailed(new HXErrorInfo(code, message));
                        }

                        @Override
                        public void onVideoRewardVerify(boolean b, UBiXRewardInfo ubiXRewardInfo) {

                        }
                    }

                    );
            if (rewardVideoManager != null) {
                rewardVideoManager.loadAd();
            }
        }
    }



    @Override
    public void attachContext(Context activity) {
        try {
            if (activity == null) {
                // A null context is reported with containerErrorCode and the message "container is
                // null".
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (rewardVideoManager == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // Validity is checked before showing, so an ad the manager reports as invalid fails
            // with adInvalidErrorCode and showRewardVideo is never called.
            if (!rewardVideoManager.isValid()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }

            if (activity instanceof Activity) {
                rewardVideoManager.showRewardVideo((Activity) activity);
            } else {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            }
        } catch (Exception e) {
            // An exception while showing becomes an expose failure with renderErrorCode.
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        if (rewardVideoManager != null) {
            rewardVideoManager.destroy();
        }
        super.release();
    }

    @Override
    public int getEcpm() {
        try {
            // No manager, or idle status, gives defaultEcpm. An exception from getPrice is also
            // mapped to defaultEcpm.
            if(rewardVideoManager==null || status==SdkConstants.stateIdle){
                return defaultEcpm;
            }
            // The cast drops any fractional part, so a floating price of 12.9 becomes 12 before
            // adjustPrice. The other adapters round instead.
            return adjustPrice((int)rewardVideoManager.getPrice());
        }catch (Exception e){
            return defaultEcpm;
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // The win notice ignores extras and sends the manager's own price back.
        UBiXRewardVideoManager instance = rewardVideoManager;
        if (instance == null) {
            return;
        }
        try {
            instance.winNotice(instance.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // The loss notice needs extras. The win notice does not check them.
        if (rewardVideoManager == null || extras == null) {
            return;
        }

        try {
            UBiXAdLossInfo adLossInfo = new UBiXAdLossInfo();
            // The value must be an Integer. Any other type, or a null value, throws on the cast or
            // unboxing; the catch swallows it and no loss notice is sent. 1 maps to "104", 2 maps
            // to "101", and any other value maps to "106". If the key is absent, lossReason keeps
            // its default in UBiXAdLossInfo.
            if (extras.containsKey("lossReason")) {
                int lossReason = (int) extras.get("lossReason");
                //转换失败原因
                switch (lossReason) {
                    case 1:
                        adLossInfo.lossReason = "104";
                        break;
                    case 2:
                        adLossInfo.lossReason = "101";
                        break;
                    default:
                        adLossInfo.lossReason = "106";
                        break;
                }
            }
            if (extras.containsKey("winPrice")) {
                // Same cast rule as lossReason. If the key is absent, winPrice keeps its default.
                adLossInfo.winPrice = (int) extras.get("winPrice");
            }
            adLossInfo.winPlatform = "other";//报头其他
            rewardVideoManager.lossNotice(adLossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
