/*
 * Adapts a reward video network to BaseAdAdapter. load2 checks the context and that the SDK is
 * present, initialises through FissionInitializer with adId and token, then requests one reward
 * video slot. The first video of the returned list is kept in rewardVideo, but success is reported
 * only once its material is cached. attachContext wires up a listener that forwards video, reward,
 * exposure, click and close events, then shows the ad. sendBidWin and sendBidLoss report auction
 * results on the kept video, and release destroys it.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

import java.util.List;
import java.util.Map;

public class FissionRewardVideoAdapter extends BaseAdAdapter {
    /**
     * Holds the first loaded video and stays null until onLoad delivers a non-empty list. isReady
     * only checks that this field is non-null.
     */
    private IFissionRewardVideo rewardVideo;

    public FissionRewardVideoAdapter(Context context, AdParams2 adParams, HXRewardVideoAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public int getEcpm() {
        try {
            if (rewardVideo != null && status != SdkConstants.stateIdle) {
                int ecpm = rewardVideo.getECpm();
                ecpm = adjustPrice(ecpm);
                return ecpm;
            }
        } catch (Exception e) {
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        if (rewardVideo == null) {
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
        if (!FissionInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag,
                SdkConstants.adCode105 + " loadRewardVideoAd spaceId:" + spaceId);
        // An init failure passes the network's own code and message through as the load failure.
        FissionInitializer.getInstance().init(adId, token, new InitCallback() {
            @Override
            public void onInitFailed(int errorCode, String message) {
                LogUtil.debug(SdkConstants.logTag,
                        SdkConstants.adCode105 + " onInitFail code:" + errorCode + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(errorCode), message));
            }

            @Override
            public void onInitSuccess() {
                // slot type 5: reward video
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(5)
                        .setSlotId(spaceId)
                        .setCount(1);
                // An empty request id and a count of 1 ask for a single video, and only element 0
                // of the result is used below.
                FissionSlot slot = builder.build();
                FissionSdk.getLoadManager().loadRewardVideo(slot, new IFissionLoadManager.RewardVideoLoadListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        LogUtil.debug(SdkConstants.logTag,
                                SdkConstants.adCode105 + " onAdLoadFailed code:" + errorCode + ";message:" + message);
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(errorCode), message));
                    }

                    @Override
                    public void onLoad(List<IFissionRewardVideo> fissionRewardVideos) {
                        if (fissionRewardVideos == null) {
                            return;
                        }
                        // An empty list is reported as a load failure with adNullErrorCode.
                        if (fissionRewardVideos.isEmpty()) {
                            notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad list is empty"));
                            return;
                        }
                        // Only the first video is kept. The load is not reported yet, because
                        // success waits for onMaterialCached.
                        rewardVideo = fissionRewardVideos.get(0);
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onAdLoadSucceed");

                    }

                    @Override
                    public void onMaterialCacheFailed(int code, String message) {
                        LogUtil.debug(SdkConstants.logTag,
                                SdkConstants.adCode105 + " onMaterialCacheFailed code:" + code + ";message:" + message);
                        // A cache failure that comes after onLoad is reported as a load failure,
                        // while rewardVideo stays set.
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onMaterialCached() {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onMaterialCached");
                        notifyAdLoadSucceed();
                    }
                });
            }
        });
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        // Results are sent only after loading has left idle and a video exists. The price sent is
        // the video's own eCPM without adjustPrice; for example, getECpm 300 sends "300" whatever
        // getEcpm on this adapter would return.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // The field is read once into a local, so the null check and the calls below act on the
        // same object.
        IFissionRewardVideo rewardVideo = this.rewardVideo;
        if (rewardVideo == null) {
            return;
        }
        try {
            String ecpm = String.valueOf(rewardVideo.getECpm());
            rewardVideo.onBidSuccess(ecpm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            if (rewardVideo == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            IFissionRewardVideo.RewardVideoInteractionListener listener = new IFissionRewardVideo.RewardVideoInteractionListener() {
                @Override
                public void onVideoError() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onVideoError");
                    notifyVideoError();
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onVideoComplete");
                    notifyVideoComplete();
                }

                @Override
                public void onRewardVerify(boolean isRewardValid, int rewardAmount, Bundle extraMap) {
                    LogUtil.debug(SdkConstants.logTag,
                            SdkConstants.adCode105 + " onRewardVerify isReward:" + isRewardValid + ";amount:" + rewardAmount);
                    // The network's extra Bundle is not forwarded; only the validity flag and the
                    // amount reach notifyReward.
                    notifyReward(isRewardValid, rewardAmount, null);
                }

                @Override
                public void onShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShow");
                    notifyAdExposed();
                }

                @Override
                public void onClick(View clickView) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onClick");
                    notifyAdClicked();
                }

                @Override
                public void onClose() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onClose");
                    notifyAdClosed();
                }

                @Override
                public void onShowFailed(int code, String errorMsg) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShowFailed");
                    notifyExposeFailed(new HXErrorInfo(String.valueOf(code), errorMsg));
                }
            };
            // The listener is attached before showReward, so events raised during the show reach
            // the adapter.
            rewardVideo.setRewardInteractionListener(listener);
            rewardVideo.showReward(context);
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        IFissionRewardVideo ad = this.rewardVideo;
        if (ad == null || lossInfo == null) {
            return;
        }
        try {
            // The winning price defaults to 0 when lossInfo has no winPrice key; for example, a
            // map holding winPrice 350 sends onBidFail("350", ""). A value that is not an Integer
            // makes the cast throw, and the catch only prints that exception.
            int winPrice = 0;
            if (lossInfo.containsKey("winPrice")) {
                winPrice = (int) lossInfo.get("winPrice");
            }
            ad.onBidFail(String.valueOf(winPrice), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        IFissionRewardVideo rewardVideo = this.rewardVideo;
        if (rewardVideo != null) {
            // The network video is destroyed before the base class releases its own state.
            rewardVideo.destroy();
        }
        super.release();
    }
}
