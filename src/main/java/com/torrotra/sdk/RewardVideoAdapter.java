/*
 * A reward-video adapter that serves ads of type adCode114 through FLVideo and forwards the
 * video's events to the BaseAdAdapter notify methods. load2 checks the context and SDK presence,
 * initializes the SDK with the ad id, then builds and requests the video. attachContext later
 * shows the video on an Activity once it is ready. Bidding, eCPM, readiness and release all read
 * the rewardVideo field. That field is null before loading and after release.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.fl.saas.adx.api.FLVideo;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class RewardVideoAdapter extends BaseAdAdapter {
    private FLVideo rewardVideo;

    public RewardVideoAdapter(Context context, AdParams2 adParams, HXRewardVideoAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void load2() {
        if (this.context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
        } else if (!FlSdkInitializer.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " sdk is not import");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
        } else {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " loadRewardVideoAd spaceId:" + this.spaceId);
            // The SDK is initialized with adId before each request, while spaceId is the key given
            // to the video itself.
            FlSdkInitializer.getInstance().init4(this.adId);
            loadRewardVideo();
        }
    }

    // Reads the optional user id and extra data from the request extras, then requests the video.
    private void loadRewardVideo() {
        String parsedUserId;
        String extraData;
        String userId = null;
        Map<String, Object> map = this.extras;
        if (map != null) {
            // An extra is used only if it is present, non-null and a String; otherwise it becomes
            // null. For example, a userId stored as the Integer 42 yields null.
            if (!map.containsKey("userId") || this.extras.get("userId") == null || !(this.extras.get("userId") instanceof String)) {
                parsedUserId = null;
            } else {
                parsedUserId = (String) this.extras.get("userId");
            }
            if (!this.extras.containsKey("extraData") || this.extras.get("extraData") == null || !(this.extras.get("extraData") instanceof String)) {
                extraData = null;
            } else {
                extraData = (String) this.extras.get("extraData");
            }
            userId = parsedUserId;
        } else {
            extraData = null;
        }
        // With no extras map at all, both the user id and the custom data are sent as null.
        FLVideo.Builder builder = (FLVideo.Builder) ((FLVideo.Builder) ((FLVideo.Builder) new FLVideo.Builder(this.context).setKey(this.spaceId)).setUserId(userId)).setCustomData(extraData);
        (this.rewardVideo = builder.setAdViewVideoCheckListener(new AdViewVideoCheckListener() {
            public void onVideoCheckReward(String data) {
            }
        }).setVideoListener(new AdViewVideoListener() {
            public void onAdClick(String data) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onAdClick");
                RewardVideoAdapter.this.notifyAdClicked();
            }

            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onAdClose");
                RewardVideoAdapter.this.notifyAdClosed();
            }

            public void onAdShow() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onAdShow");
                RewardVideoAdapter.this.notifyAdExposed();
            }

            // A null error gives a null code and message. Otherwise the numeric code is turned
            // into a string, so 4001 becomes "4001".
            public void onAdFailed(YdError error) {
                String message;
                String code;
                if (error != null) {
                    code = "" + error.getCode();
                    message = error.getMsg();
                } else {
                    code = null;
                    message = null;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onLoadFail code:" + code + ";message:" + message);
                RewardVideoAdapter.this.notifyLoadFailed(new HXErrorInfo(code, message));
            }

            public void onVideoCompleted() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onVideoCompleted");
                RewardVideoAdapter.this.notifyVideoComplete();
            }

            // Load success is reported when the video is prepared, not when the request is sent.
            public void onVideoPrepared() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onVideoPrepared");
                RewardVideoAdapter.this.notifyAdLoadSucceed();
            }

            // The SDK's reward amount d is ignored, and notifyReward is always called with true, 1
            // and null.
            public void onVideoReward(double d) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onVideoReward ");
                RewardVideoAdapter.this.notifyReward(true, 1, null);
            }

            // A skip is reported as a close, with no separate skip event.
            public void onSkipVideo() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode114 + " onSkipVideo");
                RewardVideoAdapter.this.notifyAdClosed();
            }
        }).build()).requestRewardVideo();
    }

    /**
     * Shows the ad only when the context is an Activity and the video exists and is ready. Each
     * other case reports its own expose-failure code, and any exception thrown while showing is
     * reported as a render error.
     */
    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
            } else if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            } else {
                FLVideo video = this.rewardVideo;
                if (video == null) {
                    notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                } else if (!video.isReady()) {
                    notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                } else {
                    this.rewardVideo.show((Activity) context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        try {
            // Results are uploaded only once status has left stateIdle. For a win at 100, the
            // upload sends 100 as the price and 99 as the second value.
            if (this.rewardVideo != null && this.status != SdkConstants.stateIdle) {
                if (map != null && map.containsKey("winPrice")) {
                    // The price must be an Integer. Any other type throws ClassCastException,
                    // which is swallowed, so nothing is sent.
                    int winPrice = ((Integer) map.get("winPrice")).intValue();
                    this.rewardVideo.biddingResultUpload(true, winPrice, winPrice - 1);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        try {
            if (this.rewardVideo != null && this.status != SdkConstants.stateIdle) {
                if (map != null && map.containsKey("winPrice")) {
                    // A loss uploads the winning price with 0 as the last value. A missing
                    // winPrice key sends nothing.
                    this.rewardVideo.biddingResultUpload(false, ((Integer) map.get("winPrice")).intValue(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isReady() {
        FLVideo video = this.rewardVideo;
        if (video == null) {
            return false;
        }
        return video.isReady();
    }

    @Override
    public int getEcpm() {
        try {
            FLVideo video = this.rewardVideo;
            // With no video, or while still idle, the fallback defaultEcpm is returned. Otherwise
            // the SDK's eCPM passes through adjustPrice, and any exception also yields
            // defaultEcpm.
            if (video == null || this.status == SdkConstants.stateIdle) {
                return this.defaultEcpm;
            }
            return adjustPrice(video.getEcpm());
        } catch (Exception e) {
            return this.defaultEcpm;
        }
    }

    @Override
    public void release() {
        try {
            FLVideo video = this.rewardVideo;
            if (video != null) {
                video.destroy();
            }
            // Clearing the field makes isReady return false afterwards. If destroy throws, the
            // field keeps its value, but super.release still runs.
            this.rewardVideo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
