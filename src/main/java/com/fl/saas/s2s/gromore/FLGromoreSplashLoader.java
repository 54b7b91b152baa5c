/*
 * Bridges the mediation custom splash slot to a YdSpread: load works out a screen fraction from
 * the accepted height, then builds and requests the splash. Its load listener stores the SpreadAd
 * and reports success, while the spread listener relays clicks, dismiss, the first display and
 * failures. The stored mSpreadAd decides readiness and is what showAd renders into the host
 * ViewGroup. onDestroy releases both the spread and the stored ad.
 */
package com.fl.saas.s2s.gromore;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.YdSpread;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public class FLGromoreSplashLoader extends MediationCustomSplashLoader {

    private static final String TAG = CommConstant.getClassTag("FLGromore", FLGromoreSplashLoader.class);

    private boolean hasBackDisplay = false;
    private YdSpread ydSpread;
    /**
     * Set when the load listener fires; a non-null value means ready, and showAd draws from it.
     */
    private SpreadLoadListener.SpreadAd mSpreadAd;

    @Override
    public void load(Context context, AdSlot custom, MediationCustomServiceConfig params) {
        FLGromoreCustomInit.checkInit(context, params.getAppId());
        String slotId = params.getSlotId();
        // The splash is full screen by default, and that value is kept when either height is 0 or
        // less or when the calculation throws.
        float screenPercentage = 1f;
        try {
            float h = custom.getExpressViewAcceptedHeight();
            float deviceH = DeviceUtil.px2dip(DeviceUtil.getMobileHeight());
            if (deviceH > 0 && h > 0) {
                float v = h / deviceH;
                // Only fractions from 0.75 up to but not including 1 are used, and others fall
                // back to 1. On an 800 dip screen a height of 640 gives 0.8 and is used, while 500
                // gives 0.625 and 800 gives 1.0, which both fall back to full screen.
                screenPercentage = (v >= 0.75 && v < 1) ? v : 1f;
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        ydSpread = new YdSpread.Builder(context)
                .setKey(slotId)
                .setScreenPercentage(screenPercentage)
                .setSpreadLoadListener(spreadAd -> {
                    LogcatUtil.d(TAG, "onADLoaded");
                    mSpreadAd = spreadAd;
                    //客户端竞价时需要回传 ecpm
                    if (isClientBidding()) {
                        double ecpm = ydSpread.getECPM();
                        ecpm = (ecpm < 0) ? 0 : ecpm;
                        callLoadSuccess(ecpm);
                    } else {
                        callLoadSuccess();
                    }
                })
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdClick(String s) {
                        callSplashAdClicked();
                    }

                    @Override
                    public void onAdClose() {
                        callSplashAdDismiss();
                    }

                    @Override
                    public void onAdDisplay() {
                        if (!hasBackDisplay) {
                            hasBackDisplay = true;
                            callSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        callLoadFail(ydError.getCode(), ydError.getMsg());
                    }
                })
                .build();
        ydSpread.requestSpread();
    }

    public boolean isClientBidding() {
        // Only bidding type 1 is treated as client bidding.
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness depends only on whether a SpreadAd has been delivered, not on a query to
        // ydSpread.
        if (mSpreadAd != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ydSpread != null) {
            ydSpread.destroy();
            ydSpread = null;
            // mSpreadAd is cleared together with the spread, so readiness falls back to not ready
            // and a pending show does nothing; this happens only when ydSpread was non-null.
            mSpreadAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double ecpm, int lossReason, Map<String, Object> map) {
        super.receiveBidResult(win, ecpm, lossReason, map);
        try {
            if (ydSpread != null) {
                // The price is cut to an int, so 15.4 uploads as 15; throwables are logged and
                // swallowed.
                ydSpread.biddingResultUpload(win, (int) ecpm, 0);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        LogcatUtil.d(TAG, "showAd");
        DeviceUtil.postUI(() -> {
            // Posted to the UI thread; both the ad and the target container are checked when the
            // task runs, so a destroy or a null container skips the show.
            if (mSpreadAd != null && viewGroup != null) {
                mSpreadAd.show(viewGroup);
            }
        });
    }
}
