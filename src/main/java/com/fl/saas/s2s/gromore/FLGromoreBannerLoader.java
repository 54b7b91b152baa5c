/*
 * Adapts the FL banner to the mediation banner loader. load makes sure the SDK is started, builds
 * a YdBanner for the slot and requests it, and the listener turns each banner event into the
 * matching mediation callback. The received view is kept in bannerView, which both getAdView and
 * the ready check read. Bid results from the mediation side are passed on to the banner until
 * onDestroy drops it.
 */
package com.fl.saas.s2s.gromore;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.fl.saas.base.interfaces.AdViewBannerListener;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.YdBanner;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public class FLGromoreBannerLoader extends MediationCustomBannerLoader {
    private static final String TAG = CommConstant.getClassTag("FLGromore", FLGromoreBannerLoader.class);
    private YdBanner ydBanner;
    private View bannerView;
    /**
     * Guards the show callback so that repeated exposure events report the banner shown only once.
     */
    private boolean hasBackDisplay = false;

    @Override
    public void load(Context context, AdSlot gMAdSlotBanner, MediationCustomServiceConfig gmCustomServiceConfig) {
        FLGromoreCustomInit.checkInit(context, gmCustomServiceConfig.getAppId());
        String customSlotId = gmCustomServiceConfig.getSlotId();
        float w = gMAdSlotBanner.q();
        float h = gMAdSlotBanner.p();
        YdBanner.Builder builder = new YdBanner.Builder(context);
        // The two slot values are used as the express size only when both are positive, cast down
        // to int; 320.6 by 50.0 gives 320 by 50. Otherwise no size is set on the builder.
        if (w > 0 && h > 0) {
            builder.setExpressWidth((int) w).setExpressHeight((int) h);
        }

        ydBanner = builder.setKey(customSlotId).setBannerListener(new AdViewBannerListener() {
            @Override
            public void onAdClick(String result) {
                LogcatUtil.d(TAG, "onAdClick");
                callBannerAdClick();
            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d(TAG, "onAdExposure");
                if (!hasBackDisplay) {
                    hasBackDisplay = true;
                    callBannerAdShow();
                }
            }

            @Override
            public void onAdFailed(YdError ydError) {
                LogcatUtil.d(TAG, "error:" + ydError.toString());
                callLoadFail(ydError.getCode(), ydError.getMsg());
            }

            @Override
            public void onClosed() {
                LogcatUtil.d(TAG, "onClosed");
                callBannerAdClosed();
            }

            @Override
            public void onReceived(View view) {
                LogcatUtil.d(TAG, "onReceived");
                bannerView = view;
                // In client bidding the banner's eCPM is reported as the bid, with a negative
                // value raised to 0; -1 is sent as 0.
                if (isClientBidding()) {
                    double bidPrice = ydBanner.getECPM();
                    bidPrice = bidPrice < 0 ? 0 : bidPrice;
                    callLoadSuccess(bidPrice);
                } else {
                    callLoadSuccess();
                }
            }
        }).build();
        ydBanner.requestBanner();
    }

    @Override
    public View getAdView() {
        return bannerView;
    }

    public boolean isClientBidding() {
        // Bidding type 1 is what this loader treats as client bidding; any other value takes the
        // plain success path.
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (bannerView != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        if (ydBanner != null) {
            ydBanner.destroy();
            ydBanner = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        try {
            if (ydBanner != null) {
                // The winning price is truncated to int before upload, so 12.9 goes up as 12.
                // After onDestroy the field is null and nothing is sent.
                ydBanner.biddingResultUpload(win, (int) winnerPrice, 0);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }
}
