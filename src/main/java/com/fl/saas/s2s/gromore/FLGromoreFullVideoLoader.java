/*
 * Adapts the FL full-screen video to the mediation full-video loader. load makes sure the SDK is
 * started, builds a YdFullVideo for the slot with sound on and requests it, and the listener
 * forwards click, failure and close events. Load success is reported only once the video is
 * prepared. Readiness is asked of the video object itself, and showAd posts the show to the UI
 * thread.
 */
package com.fl.saas.s2s.gromore;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.fl.saas.base.interfaces.AdViewFullVideoListener;
import com.fl.saas.common.util.CommConstant;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.config.utils.LogcatUtil;
import com.fl.saas.ydsdk.YdFullVideo;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;

import java.util.Map;

public class FLGromoreFullVideoLoader extends MediationCustomFullVideoLoader {
    private static final String TAG = CommConstant.getClassTag("FLGromore", FLGromoreFullVideoLoader.class);
    /**
     * Set in load and cleared by onDestroy. After that, readiness is reported as not ready and bid
     * results and show calls are skipped.
     */
    private YdFullVideo ydFullVideo;

    @Override
    public void load(Context context, AdSlot gMAdSlotBanner, MediationCustomServiceConfig gmCustomServiceConfig) {
        FLGromoreCustomInit.checkInit(context, gmCustomServiceConfig.getAppId());
        String customSlotId = gmCustomServiceConfig.getSlotId();
        ydFullVideo = new YdFullVideo.Builder(context).setKey(customSlotId).setMute(false).setVideoListener(new AdViewFullVideoListener() {
            @Override
            public void onAdClicked() {
                LogcatUtil.d(TAG, "onAdClicked");
                callFullVideoAdClick();
            }

            @Override
            public void onAdFailed(YdError ydError) {
                LogcatUtil.d(TAG, "onAdFailed:" + ydError);
                callLoadFail(ydError.getCode(), ydError.getMsg());
            }

            @Override
            public void onPageDismiss() {
                LogcatUtil.d(TAG, "onPageDismiss");
                callFullVideoAdClosed();
            }

            // Playback start is only logged; no mediation callback is made for it.
            @Override
            public void onVideoPlayStart() {
                LogcatUtil.d(TAG, "onVideoPlayStart");
            }

            @Override
            public void onVideoPrepared() {
                LogcatUtil.d(TAG, "onVideoPrepared");
                // The bid is the video's eCPM with negatives raised to 0, so -5 is reported as 0.
                // The cache callback follows the success report in both cases.
                if (isClientBidding()) {
                    double bidPrice = ydFullVideo.getECPM();
                    bidPrice = bidPrice < 0 ? 0 : bidPrice;
                    callLoadSuccess(bidPrice);
                } else {
                    callLoadSuccess();
                }
                callAdVideoCache();
            }
        }).build();
        ydFullVideo.requestFullVideo();
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (ydFullVideo != null && ydFullVideo.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onDestroy() {
        if (ydFullVideo != null) {
            ydFullVideo.destroy();
            ydFullVideo = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        try {
            if (ydFullVideo != null) {
                // The winning price is cut to int before upload, so 8.75 is sent as 8.
                ydFullVideo.biddingResultUpload(win, (int) winnerPrice, 0);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The null check runs inside the posted task, so a destroy that lands before the task runs
        // turns the show into a no-op.
        DeviceUtil.postUI(() -> {
            if (ydFullVideo != null) {
                ydFullVideo.show();
            }
        });
    }
}
