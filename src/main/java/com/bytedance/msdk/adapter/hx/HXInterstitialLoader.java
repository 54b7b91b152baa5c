/*
 * Loads, shows and reports on HX interstitial ads for the mediation layer. load checks its inputs
 * synchronously, reads an optional timeout from the service extra JSON, then builds and loads the
 * SDK ad on the thread pool, where its listener turns SDK events into mediation load, show, click
 * and close callbacks. The stored ad, guarded together with mDestroyed by the loader's own lock,
 * is shared by showAd, the bid result notices and onDestroy, which destroys it and blocks any load
 * still in flight from storing a new one.
 */
package com.bytedance.msdk.adapter.hx;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.torrotra.sdk.ad.interstitial.HXInterstitialAd;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HXInterstitialLoader extends MediationCustomInterstitialLoader {

    /**
     * Request timeout passed to the SDK; it stays 5000 unless the service extra supplies a
     * non-zero value.
     */
    private int timeout = 5000;

    /**
     * Set on the pool thread before loadAd and read from the UI thread and the SDK callbacks,
     * hence volatile.
     */
    private volatile HXInterstitialAd mHXInterstitialAd; // 设置interstitialAd成员变量

    /**
     * Written and read only under the loader's lock so that a late background load can see a
     * destroy.
     */
    private boolean mDestroyed;


    public boolean isClientBidding() {
        // Client bidding applies only when the bidding type equals 1.
        return getBiddingType() == 1;
    }

    @Override
    public AdIsReadyStatus isReadyCondition() {
        // Ready is reported as soon as an ad object is stored, which happens just before loadAd is
        // called rather than when loading succeeds.
        try {
            if (mHXInterstitialAd != null) {
                return AdIsReadyStatus.AD_IS_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.isReadyCondition();
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // Codes 10001 and 10002 are reported synchronously, before any work is queued.
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(10001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }

            String spaceId = mediationCustomServiceConfig.a();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(10002, "spaceId is empty");
                return;
            }

            //timeout超时时间
            String serviceExtra = mediationCustomServiceConfig.b();
            // With {"timeout":3000} the timeout becomes 3000, while a value of 0 or a missing key
            // keeps 5000. Malformed JSON throws, and the outer catch reports 10003.
            if (!TextUtils.isEmpty(serviceExtra)) {
                JSONObject jsStr = new JSONObject(serviceExtra);
                if (jsStr.has("timeout")) {
                    // This local shadows the field only inside the block, so the assignment below
                    // must go through this.timeout.
                    long timeout = 0;
                    timeout = jsStr.getLong("timeout");
                    if (0 != timeout) {
                        this.timeout = jsStr.getInt("timeout");
                    }
                }
            }
            HXGMLogUtil.i("HXSDKAdapter", "loadInterstitialAd spaceId: " + spaceId);
            // The request is built and loaded on the thread pool; an exception there is reported
            // as 10003.
            HXGMThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();

                        builder.setSpaceId(spaceId);
                        // codeID设置

                        builder.setTimeout(timeout); // 设置超时时间
                        final HXInterstitialAd ad = new HXInterstitialAd(context, builder.build(), new HXInterstitialListener() {
                            @Override
                            public void onAdLoadSucceed() {
                                try {
                                    // The field read here was set before loadAd; if onDestroy has
                                    // cleared it, the NullPointerException is caught below and no
                                    // callback is made.
                                    HXGMLogUtil.e("HXSDKAdapter", " loadInterstitialAd onAdLoadSucceed ecpm:" + mHXInterstitialAd.getEcpm());
                                    if (isClientBidding()) {
                                        //返回bidding信息
                                        int ecpm = mHXInterstitialAd.getEcpm();
                                        // A negative eCPM is reported as 0, so -5 becomes 0 and
                                        // 120 stays 120.
                                        callLoadSuccess(ecpm >= 0 ? ecpm : 0); // 回调加载成功
                                    } else {
                                        //加载成功回调
                                        callLoadSuccess();// 回调加载成功
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                                // The defaults -1 and null remain when the error info is null or
                                // its code is not numeric; for example, code "abc" is reported as
                                // (-1, null), because parseInt throws before the message is read.
                                int code = -1;
                                String message = null;
                                if (hxErrorInfo != null) {
                                    try {
                                        code = Integer.parseInt(hxErrorInfo.getCode());
                                        message = hxErrorInfo.getMessage();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                HXGMLogUtil.e("HXSDKAdapter", " loadInterstitialAd onAdLoadFailed code:" + code + ";message:" + message);
                                callLoadFail(code, message); // 回调加载失败
                            }

                            @Override
                            public void onAdExposed() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadInterstitialAd onAdExposed");
                                callInterstitialShow();//通知展示
                            }

                            @Override
                            public void onAdClicked() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadInterstitialAd onAdClicked");
                                callInterstitialAdClick();
                            }

                            @Override
                            public void onAdClosed() {
                                HXGMLogUtil.e("HXSDKAdapter", " loadInterstitialAd onAdClosed");
                                callInterstitialClosed();
                            }

                            @Override
                            public void onAdExposeFailed(HXErrorInfo hxErrorInfo) {
                                // An exposure failure is only logged and produces no mediation
                                // callback.
                                HXGMLogUtil.e("HXSDKAdapter", " loadInterstitialAd onAdExposeFailed info:" + (hxErrorInfo != null ? hxErrorInfo.toString() : null));
                            }
                        });

                        // Checking mDestroyed and storing the ad under the same lock as onDestroy
                        // means an ad built after destroy is destroyed here instead of being kept
                        // and loaded.
                        synchronized (HXInterstitialLoader.this) {
                            if (mDestroyed) {
                                ad.destroy();
                                return;
                            }
                            mHXInterstitialAd = ad;
                            ad.loadAd(); // 加载广告
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callLoadFail(10003, "unknown error :" + e.getMessage());
                    }
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(10003, "unknown error :" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set under the lock so that a load still running on the pool sees it before
        // storing its ad.
        synchronized (this) {
            mDestroyed = true;
            if (mHXInterstitialAd != null) {
                mHXInterstitialAd.destroy();
            }
            mHXInterstitialAd = null;
        }
    }


    @Override
    public void showAd(final Activity activity) {
        // The ad is shown on the UI thread; if none is stored, because it was never built or was
        // destroyed, nothing is shown and no callback follows.
        HXGMThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mHXInterstitialAd != null) {
                    mHXInterstitialAd.showAd(activity);
                }
            }
        });
    }

    /**
     * 发送竞胜通知
     */
    private void sendWinNotificationWithInfo() {
        try {
            if (mHXInterstitialAd == null) {
                return;
            }

            // The win notice carries the SDK's own eCPM as the win price, not the price passed to
            // receiveBidResult.
            int ecpm = mHXInterstitialAd.getEcpm();

            Map<String, Object> map = new HashMap<>();
            map.put("winPrice", ecpm);
            mHXInterstitialAd.sendWinNotice(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送竞败通知
     *
     * @param lossWinPrice
     * @param lossReason
     */
    private void sendLossNotificationWithInfo(double lossWinPrice, int lossReason) {
        try {
            if (mHXInterstitialAd == null) {
                return;
            }

            Map<String, Object> map = new HashMap<>();

            // The mediation loss reason 10001 is sent as 2, the reason 1 as 1, and every other
            // reason as 0.
            switch (lossReason) {
                case 10001:
                    map.put("lossReason", 2);
                    break;
                case 1:
                    map.put("lossReason", 1);
                    break;
                default:
                    map.put("lossReason", 0);
                    break;
            }

            // The winning price is sent only when it is positive and is truncated to int, so 123.9
            // becomes 123 and 0 is omitted.
            if (lossWinPrice > 0) {
                map.put("winPrice", (int) lossWinPrice);
            }

            mHXInterstitialAd.sendLossNotice(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        if (win) {
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(winnerPrice, lossReason);
        }
    }
}
