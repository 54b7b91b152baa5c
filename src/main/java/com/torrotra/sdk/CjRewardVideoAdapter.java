/*
 * Bridges one reward-video ad to the BaseAdAdapter contract. load2 checks the context and SDK
 * availability, then asks AdSdkInitializer2 to init with adId. Only the init success callback runs
 * loadAfterInit, which builds a CJRewardVideo from the context and extras and loads spaceId. The
 * ad's callbacks are forwarded to the base notify methods, and the loaded flag links the onLoad
 * callback to isReady. attachContext shows the loaded ad in an Activity, getEcpm prices it through
 * adjustPrice when status is not stateIdle, and release destroys it before calling super.release.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.CJRewardVideo;
import com.torrotra.sdk.ling.listener.CJRewardListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class CjRewardVideoAdapter extends BaseAdAdapter {

    private CJRewardVideo rewardVideo;

    /**
     * Cleared at the start of each load and set only by onLoad. It is volatile so that a value
     * written in an SDK callback is seen by isReady on whatever thread calls it.
     */
    private volatile boolean loaded;

    public CjRewardVideoAdapter(Context context, AdParams2 adParams, HXRewardVideoAdapterListener adapterListener) {
        super(context, adParams, adapterListener);
    }

    /**
     * Runs only from the init-success callback. Any exception during setup or loadAd is printed
     * and reported as a load failure.
     */
    private void loadAfterInit() {
        try {
            loaded = false;
            rewardVideo = new CJRewardVideo();
            // Both stay null unless extras maps the key to a String; a value of another type, such
            // as an Integer userId, is skipped rather than cast.
            String userId = null;
            String extraData = null;
            if (extras != null) {
                if (extras.containsKey("userId")) {
                    Object value = extras.get("userId");
                    if (value != null && value instanceof  String) {
                        userId = (String) value;
                    }
                }
                if (extras.containsKey("extraData")) {
                    Object value = extras.get("extraData");
                    if (value != null && value instanceof  String) {
                        extraData = (String) value;
                    }
                }
            }
            // The listener is attached before loadAd, so every callback from the request below
            // reaches it.
            rewardVideo.setMainActivity(context)
                    .setIsPreLoad(false)
                    .setUserId(userId).setExtend(extraData)
                    .setListener(new CJRewardListener() {
                        @Override
                        public void onLoad() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onLoad");
                            // Set before notifying, so a listener that checks isReady inside
                            // notifyAdLoadSucceed already sees true.
                            loaded = true;
                            notifyAdLoadSucceed();
                        }

                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoEnd() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onVideoEnd");
                            notifyVideoComplete();
                        }

                        @Override
                        public void onReward(String data) {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onReward");
                            // Reported as verified with the fixed values true, 1 and null; the
                            // data string from the SDK is not forwarded.
                            notifyReward(true, 1, null);
                        }

                        @Override
                        public void onError(String code, String message) {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onError code:" + code + ";message:" + message);
                            // Every SDK error goes out as a load failure, keeping the SDK's code
                            // and message strings as they are.
                            notifyLoadFailed(new HXErrorInfo(code, message));
                        }

                        @Override
                        public void onClick() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onClick");
                            notifyAdClicked();
                        }

                        @Override
                        public void onClose() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onClose");
                            notifyAdClosed();
                        }

                        @Override
                        public void onShow() {
                            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onShow");
                            notifyAdExposed();
                        }
                    });
            rewardVideo.loadAd(spaceId);
        } catch (Exception e) {
            e.printStackTrace();
            // The code is always renderErrorCode; the message is null when the exception carries
            // none.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void load2() {
        // Both guards report the failure and return before init, so no ad object is created or
        // replaced.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!AdSdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " loadRewardVideoAd spaceId:" + spaceId);
        // Loading goes on only inside onInitSuccess. An init failure turns the int code into a
        // string for HXErrorInfo, e.g. -1 becomes "-1".
        AdSdkInitializer2.getInstance().init(adId, new SdkInitCallback3() {
            @Override
            public void onInitFail(int errorCode, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onInitFail code:" + errorCode + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(errorCode), message));
            }

            @Override
            public void onInitSuccess() {
                loadAfterInit();
            }
        });
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public int getEcpm() {
        // Falls back to defaultEcpm unless an ad object exists and status is not stateIdle; an
        // exception from the SDK price or adjustPrice also leaves the default.
        int ecpm = defaultEcpm;
        try {
            if (rewardVideo != null && status != SdkConstants.stateIdle) {
                ecpm = adjustPrice(rewardVideo.getEcpm());
            }
        } catch (Exception e) {
            // fall back to the default price
        }
        return ecpm;
    }

    @Override
    public boolean isReady() {
        // Ready means the ad object was created in loadAfterInit and onLoad has arrived.
        return rewardVideo != null && loaded;
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            // Reading the field once means the null check and showAd use the same object, even if
            // release clears the field meanwhile.
            CJRewardVideo video = rewardVideo;
            if (video == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // showAd takes an Activity, so any other context is rejected here with
            // activityErrorCode instead of failing in the cast.
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }
            video.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        try {
            // If destroy throws, the field keeps its value, but the catch lets super.release still
            // run.
            if (rewardVideo != null) {
                rewardVideo.destroy();
            }
            rewardVideo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
