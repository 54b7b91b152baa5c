/*
 * Bridges the mediation SDK's custom interstitial slot to a YdInterstitial: load builds one for
 * the slot id and requests it. Its listener passes clicks, closes, the first display, failures and
 * readiness back through the mediation call methods. The ydInterstitial field is shared by every
 * later call, so isReadyCondition, showAd and receiveBidResult act on an ad only between load
 * building it and onDestroy clearing it.
 */
package com.fl.saas.s2s.gromore;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.YdInterstitial;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public class FLGromoreInterstitialLoader extends MediationCustomInterstitialLoader {
    private static final String TAG = CommConstant.getClassTag("FLGromore", FLGromoreInterstitialLoader.class);

    /**
     * Lets only the first display report a show to mediation when the ad signals display more than
     * once; nothing here resets it, so one loader reports at most one show.
     */
    private boolean hasBackDisplay = false;
    private YdInterstitial ydInterstitial;

    @Override
    public void load(Context context, AdSlot custom, MediationCustomServiceConfig params) {
        // Runs on every load, before the builder, with the app id taken from the mediation service
        // config.
        FLGromoreCustomInit.checkInit(context, params.getAppId());
        String slotId = params.getSlotId();
        ydInterstitial = new YdInterstitial.Builder(context)
                .setKey(slotId)
                .setInterstitialListener(new AdViewInterstitialListener() {
                    @Override
                    public void onAdClick(String s) {
                        LogcatUtil.d(TAG, "ydInterstitial onAdClick");
                        callInterstitialAdClick();
                    }

                    @Override
                    public void onAdClosed() {
                        LogcatUtil.d(TAG, "ydInterstitial onAdClosed");
                        callInterstitialClosed();
                    }

                    @Override
                    public void onAdDisplay() {
                        LogcatUtil.d(TAG, "ydInterstitial onAdDisplay");
                        if (!hasBackDisplay) {
                            hasBackDisplay = true;
                            callInterstitialShow();
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        LogcatUtil.d(TAG, "ydInterstitial onAdFailed:" + ydError.toString());
                        callLoadFail(ydError.getCode(), ydError.getMsg());
                    }

                    @Override
                    public void onAdReady() {
                        LogcatUtil.d(TAG, "ydInterstitial onAdReady");
                        //客户端竞价时需要回传 ecpm
                        if (isClientBidding()) {
                            double ecpm = ydInterstitial.getECPM();
                            ecpm = (ecpm < 0) ? 0 : ecpm;
                            callLoadSuccess(ecpm);
                        } else {
                            callLoadSuccess();
                        }
                    }
                }).build();
        ydInterstitial.requestInterstitial();
    }

    public boolean isClientBidding() {
        // Only bidding type 1 counts as client bidding; any other value takes the plain
        // load-success path without a price.
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The field is null before load and after onDestroy, so both cases report not ready.
        if (ydInterstitial != null && ydInterstitial.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        if (ydInterstitial != null) {
            ydInterstitial.destroy();
            // Nulling the field turns later ready checks, shows and bid uploads into no-ops
            // instead of calls on a destroyed ad.
            ydInterstitial = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double ecpm, int lossReason, Map<String, Object> map) {
        super.receiveBidResult(win, ecpm, lossReason, map);
        try {
            if (ydInterstitial != null) {
                // The price is cut to an int, so 12.9 is uploaded as 12; any throwable from the
                // upload is logged and swallowed so it cannot escape into the mediation callback.
                ydInterstitial.biddingResultUpload(win, (int) ecpm, 0);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The show is posted to the UI thread and the null check runs inside the posted task, so a
        // destroy that lands first makes the show a no-op.
        DeviceUtil.postUI(() -> {
            if (ydInterstitial != null) {
                ydInterstitial.show(activity);
            }
        });
    }
}
