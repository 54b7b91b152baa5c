/*
 * Adapts an AdvistaSdk reward-video ad to BaseAdAdapter. load2 checks the context and
 * SdkInitializer2 presence, initializes through init3, and on success calls startLoad. startLoad
 * reads optional userId and extraData strings from extras, builds AdLoadParams and requests the
 * ad. onAdLoaded stores the TemplateAd and its AdControllerProxy, but load success is reported
 * only from onResourceReady. attachContext, isReady, getEcpm and release all work through the
 * stored controller, so they only act on an ad after onAdLoaded has supplied it.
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
import com.torrotra.sdk.jt.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

/**
 * JT的激励适配器
 */
public class RewardVideoAdapter4 extends BaseAdAdapter {

    /**
     * Taken from the TemplateAd in onAdLoaded; null before that and after release, which isReady,
     * getEcpm and release all check.
     */
    private AdControllerProxy adController;

    /**
     * Stored together with its controller in onAdLoaded and cleared on release.
     */
    private TemplateAd templateAd;

    public RewardVideoAdapter4(Context context, AdParams2 adParams, HXRewardVideoAdapterListener adListener) {
        super(context, adParams, adListener);
    }

    public static void startLoad(RewardVideoAdapter4 adapter) {
        adapter.loadRewardAd();
    }

    private void loadRewardAd() {
        // Each value stays null unless extras holds a String under its key; a non-String value
        // such as an Integer is ignored.
        String userId = null, extraData = null;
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

        // The ad is requested muted, with the shake button following SdkInitializer2's sensor
        // setting and the adapter's loadTimeout as the load time limit.
        AdLoadParams params = new AdLoadParams.Builder()
                .setSposId(spaceId)
                .setMute(true)
                .setUserId(userId)
                .setExtraInfo(extraData)
                .setShakeButton(SdkInitializer2.getInstance().isSensorAllowed())
                .setLoadTimeOut(loadTimeout)
                .build();

        AdvistaSdk.getInstance().loadRewardVideoAd(context, params, new RewardAdListener() {

            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdClicked");
                notifyAdClicked();
            }

            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdClosed");
                notifyAdClosed();
            }

            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdExposure");
                notifyAdExposed();
            }

            public void onAdExposureFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdExposureFailed");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            // Stores the ad without notifying success; a null ad leaves any earlier controller in
            // place.
            public void onAdLoaded(TemplateAd ad) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdLoaded");
                templateAd = ad;
                if (templateAd != null) {
                    adController = templateAd.getAdControllerProxy();
                }
            }

            public void onAdSkipped() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onAdSkipped");
            }

            public void onLoadError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            // Load success is reported here, once the resources are ready, rather than in
            // onAdLoaded.
            public void onResourceReady() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onResourceReady");
                notifyAdLoadSucceed();
            }

            // A null RewardInfo is reported as an invalid reward with amount 0.
            public void onRewardVerify(RewardInfo info) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onRewardVerify");
                if (info != null) {
                    notifyReward(info.isRewardValid(), info.getRewardAmount(), null);
                } else {
                    notifyReward(false, 0, null);
                }
            }

            // Both onAdExposureFailed and onShowError end in notifyExposeFailed, with the SDK code
            // turned into a string.
            public void onShowError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " onShowError");
                notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onVideoPlayEnd() {
                super.onVideoPlayEnd();
            }
        });
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        boolean isSdkAvailable = SdkInitializer2.getInstance().isSdkPresent();
        if (!isSdkAvailable) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode120 + " loadRewardVideoAd spaceId:" + spaceId);
        // On init failure the SDK's own code and message are replaced by initFailErrorCode and a
        // fixed message.
        SdkInitializer2.getInstance().init3(adId, new SdkInitListener() {
            @Override
            public void onInitFailed(int code, String message) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
            }

            @Override
            public void onInitSuccess() {
                // Exceptions thrown while building the params or starting the request are reported
                // as adInvalidErrorCode load failures.
                try {
                    startLoad(RewardVideoAdapter4.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                // A null context is reported with containerErrorCode, not contextNullErrorCode as
                // in load2.
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }

            // The ad must be ready before the context type is checked. Each failure reports a
            // different error code.
            if (!isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }

            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
                return;
            }

            // adController is non-null here because isReady returned true.
            adController.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.showErrorCode, e.getMessage()));
        }
    }

    @Override
    public void release() {
        try {
            if (adController != null) {
                adController.destroyAd();
            }
            // Clearing the fields and calling super.release follow destroyAd in the same try
            // block, so they run only if destroyAd returns normally.
            adController = null;
            templateAd = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        try {
            // The controller's price passes through adjustPrice only after a load has started and
            // status has left stateIdle; otherwise, or on any exception, defaultEcpm is returned.
            if (adController != null && status != SdkConstants.stateIdle) {
                return adjustPrice(adController.getECPM());
            }
            return defaultEcpm;
        } catch (Exception e) {
        }

        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        // Readiness is delegated to the controller, so it reflects the SDK's state rather than a
        // local flag.
        if (adController == null) return false;
        return adController.isReady();
    }

    @Override
    public void sendBidWin(Map<String, Object> extraInfo) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public void sendBidLoss(Map<String, Object> extraInfo) {
        String tag = SdkConstants.logTag;
    }
}
