/*
 * Loads and shows a Meishu rewarded video through BaseAdAdapter. load2 checks context and SDK
 * presence, initializes the SDK and starts a RewardVideoEventLoader for spaceId. The ad counts as
 * loaded only when onRenderSuccess stores it and notifies success. attachContext then attaches an
 * interaction listener that forwards exposure, click, close and reward to the base notify methods,
 * and shows the ad on the given Activity. Callers must run load2 and wait for success before
 * attachContext; bid notices go to MeishuSdkManager, and release destroys the ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.meishu.sdk.core.ad.IAd;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardAdLoadListener;
import com.meishu.sdk.core.ad.reward.RewardInteractionListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoEventLoader;
import com.meishu.sdk.core.utils.AdError;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.Map;

public class MeishuRewardVideoAdapter extends BaseAdAdapter{

    /**
     * Null until onRenderSuccess. isReady, getEcpm, the bid methods and attachContext all depend
     * on it.
     */
    private RewardVideoAd rewardVideoAd;
    /**
     * Assigned only by load2, which starts loading through it; no other method reads it.
     */
    private RewardVideoEventLoader eventLoader;

    public MeishuRewardVideoAdapter(Context context, AdParams2 adParams,
                                    HXRewardVideoAdapterListener adapterListener){
        super(context, adParams, adapterListener);
    }

    @Override
    public int getEcpm(){
        try {
            if (rewardVideoAd == null || status == SdkConstants.stateIdle){
                return defaultEcpm;
            }
            ResultBean data = rewardVideoAd.getData();
            if (data == null) return defaultEcpm;
            // eCPM arrives as decimal text and is rounded to the nearest int, so "12.6" becomes 13
            // and "12.4" becomes 12. Null or unparseable text leaves price at 0, so adjustPrice(0)
            // is returned rather than defaultEcpm.
            String ecpm = data.getEcpm();
            int price = 0;
            try {
                price = (int) Math.round(Double.parseDouble(ecpm));
            } catch (Exception e){
                e.printStackTrace();
            }
            return adjustPrice(price);
        } catch (Exception e){
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        // Returns true as soon as onRenderSuccess has stored the ad. Nothing here checks whether
        // the ad has already been shown.
        if (rewardVideoAd == null) return false;
        return true;
    }

    @Override
    public void load2() {
        if (context == null) {
            final String errorMessage = SdkConstants.contextNullErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, errorMessage));
            return;
        }

        MeishuSdkManager sdkManager = MeishuSdkManager.getInstance();
        if (!sdkManager.isSdkAvailable()) {
            final String errorMessage = SdkConstants.sdkNotImportErrorCode;
            notifyLoadFailed(new HXErrorInfo(errorMessage, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                " loadRewardVideoAd spaceId:" + spaceId);
        // The SDK is initialized with adId before the slot is built; the slot carries only the
        // placement id.
        sdkManager.init(adId);
        MsAdSlot slot = new MsAdSlot
                .Builder()
                .setPid(spaceId) //广告位ID
                .build();

        eventLoader = new RewardVideoEventLoader(context, slot, new RewardAdLoadListener() {
            @Override
            public void onLoadSuccess(RewardVideoAd ad) {
                // Load success is only logged. Success is notified from onRenderSuccess, so the ad
                // is not reported loaded before it has rendered.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                        " onLoadSuccess");
            }

            @Override
            public void onLoadFail(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null){
                    code = adError.getCode() + "";
                    message = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                        " onLoadFail code:" +  code
                        + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdFail(RewardVideoAd ad, AdError adError,
                                 int adFlag) {
                // A failure after load goes through the same load-failed path as onLoadFail, and
                // adFlag is ignored. A null AdError yields null code and message.
                String code = null;
                String message = null;
                if (adError != null){
                    code = adError.getCode() + "";
                    message = adError.getMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                        " onLoadFail code:" +  code
                        + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onRenderSuccess(RewardVideoAd ad) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                        " onRenderSuccess");
                // The ad is stored before success is notified, so isReady and getEcpm already see
                // it when the notification is handled.
                rewardVideoAd = ad;
                notifyAdLoadSucceed();
            }
        });
        eventLoader.loadAd();
    }

    @Override
    public void sendBidLoss(Map<String, Object> params) {
        if (status == SdkConstants.stateIdle) return;
        try {
            if (rewardVideoAd == null) return;
            if (params == null) return;
            // params is passed unchanged to MeishuSdkManager along with the loaded ad. An idle
            // status, a missing ad or null params sends nothing.
            MeishuSdkManager.getInstance().sendLossNotice(params, rewardVideoAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> params){
        if (status == SdkConstants.stateIdle) return;
        try {
            if (rewardVideoAd == null) return;
            if (params == null) return;
            MeishuSdkManager.getInstance().sendWinNotice(params, rewardVideoAd);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachContext(Context context) {
        try {
            // Each precondition failure is reported as an expose failure instead of being thrown.
            // A null context, no loaded ad and a non-Activity context each get their own error
            // code.
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,
                        "context is null"));
                return;
            }
            //广告
            IAd ad = rewardVideoAd;
            if (ad == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode,
                        "ad is null"));
                return;
            }
            // 广告互动监听
            ad.setInteractionListener(new RewardInteractionListener() {
                @Override
                public void onAdExposure() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                            " onAdExposure");
                    notifyAdExposed();
                }

                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                            " onAdClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdClosed() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                            " onAdClosed");
                    notifyAdClosed();
                }

                @Override
                public void onReward(Map<String, Object> args) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 +
                            " onReward ");
                    // Each reward callback calls notifyReward with true, 1 and the SDK's args map
                    // unchanged; no condition is checked here.
                    notifyReward(true, 1, args);
                }
            });
            // A non-Activity context is detected only after the listener has been attached, so the
            // listener stays on the ad even when showing is refused.
            if (context instanceof Activity) {
                rewardVideoAd.showAd((Activity) context);
            } else {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode,
                        "context is not activity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode,
                    e.getMessage()));
        }
    }

    @Override
    public void release() {
        try {
            // A destroy exception is swallowed, so super.release still runs, but rewardVideoAd is
            // cleared only when destroy succeeds.
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
            }
            rewardVideoAd = null;
        }catch (Exception e){
            e.printStackTrace();
        }
        super.release();
    }
}
