/*
 * Adapts a reward video ad from AdvistaSdk to the BaseAdAdapter contract. load2 starts an SDK
 * init, and only its success callback issues the request, built from spaceId, loadTimeout and
 * optional userId and extraData strings taken from extras. The load listener stores the TemplateAd
 * and its AdControllerProxy, reports success once resources are ready, and forwards exposure,
 * click, reward and close events. The stored proxy is what attachContext shows and what isReady
 * and getEcpm query. release destroys the ad through the proxy and clears both fields.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.st.mob.ad.AdControllerProxy;
import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;
import com.torrotra.sdk.ling.st.mob.ad.listener.RewardAdListener;
import com.torrotra.sdk.ling.st.mob.ad.listener.RewardInfo;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;
import com.torrotra.sdk.ling.st.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class RewardVideoAdapter2 extends BaseAdAdapter {

    private AdControllerProxy adControllerProxy;
    private TemplateAd templateAd;

    public RewardVideoAdapter2(Context context, AdParams2 adParams2, HXRewardVideoAdapterListener listener) {
        super(context, adParams2, listener);
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!AdSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " loadRewardVideoAd spaceId:" + spaceId);
        // The ad request is sent only from the init success callback. Init failure is reported as
        // initErrorCode, and the SDK's own code and message are dropped.
        AdSdkInitializer.getInstance().init2(adId, new SdkInitCallback() {
            @Override
            public void onInitSuccess() {
                try {
                    // An exception thrown while building or sending the request is reported as a
                    // load failure with adInvalidErrorCode and the exception message.
                    requestRewardAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, e.getMessage()));
                }
            }

            @Override
            public void onInitFailed(int code, String msg) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initErrorCode, "sdk init fail"));
            }
        });
    }

    private void requestRewardAd() {
        String userId = null;
        String extraData = null;
        // Only String values are taken. A missing key or a value of another type leaves the
        // variable null, and it is passed to the builder as it is.
        if (extras != null) {
            if (extras.containsKey("userId")) {
                Object userIdObj = extras.get("userId");
                if (userIdObj != null && userIdObj instanceof String) {
                    userId = (String) userIdObj;
                }
            }
            if (extras.containsKey("extraData")) {
                Object extraObj = extras.get("extraData");
                if (extraObj != null && extraObj instanceof String) {
                    extraData = (String) extraObj;
                }
            }
        }
        // Playback starts muted, the shake button follows the sensor permission from
        // AdSdkInitializer, and loadTimeout from the base class is handed to the request.
        AdLoadParams params = new AdLoadParams.Builder()
                .setSposId(spaceId)
                .setMute(true)
                .setUserId(userId)
                .setExtraInfo(extraData)
                .setShakeButton(AdSdkInitializer.getInstance().isSensorAllowed())
                .setLoadTimeOut(loadTimeout)
                .build();

        AdvistaSdk.getInstance().loadRewardVideoAd(context, params, new RewardAdListener() {
            @Override
            public void onAdLoaded(TemplateAd templateAd) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdLoaded");
                // Loading only stores the ad and its proxy; the adapter reports success later,
                // from onResourceReady. A null ad leaves adControllerProxy unchanged.
                RewardVideoAdapter2.this.templateAd = templateAd;
                if (RewardVideoAdapter2.this.templateAd != null) {
                    adControllerProxy = RewardVideoAdapter2.this.templateAd.getAdControllerProxy();
                }
            }

            @Override
            public void onResourceReady() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onResourceReady");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdExposureFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdExposureFailed");
                // Exposure failures and show errors both become notifyExposeFailed, with the
                // numeric code turned into a string, e.g. 5 becomes "5".
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onShowError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onShowError");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onRewardVerify(RewardInfo rewardInfo) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onRewardVerify");
                // A null RewardInfo is reported as an invalid reward with an amount of 0. No extra
                // data is passed in either case.
                if (rewardInfo != null) {
                    notifyReward(rewardInfo.isRewardValid(), rewardInfo.getRewardAmount(), null);
                } else {
                    notifyReward(false, 0, null);
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onLoadError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onAdSkipped() {
                // Skipping is only logged. No listener is notified.
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdSkipped");
            }

            @Override
            public void onVideoPlayEnd() {
                super.onVideoPlayEnd();
            }
        });
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            // isReady also covers a null proxy, so showAd runs only on a proxy whose isReady
            // returned true, and only with an Activity context.
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            if (context instanceof Activity) {
                adControllerProxy.showAd((Activity) context);
            } else {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public int getEcpm() {
        try {
            // defaultEcpm is returned when no proxy exists yet, while the status is idle, and when
            // the proxy throws.
            if (adControllerProxy == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            return adjustPrice(adControllerProxy.getECPM());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (adControllerProxy == null) {
            return false;
        } else {
            return adControllerProxy.isReady();
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void release() {
        try {
            // The ad is destroyed through its proxy before both references are cleared. After
            // that, isReady returns false and getEcpm returns defaultEcpm.
            if (adControllerProxy != null) {
                adControllerProxy.destroyAd();
            }
            adControllerProxy = null;
            templateAd = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
