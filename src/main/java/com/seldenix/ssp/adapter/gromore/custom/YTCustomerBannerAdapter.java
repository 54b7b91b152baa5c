/*
 * Loads a banner ad through the SAAllianceAd SDK for the mediation layer and hands back the view
 * that shows it. load runs on the thread pool: it creates an SAAllianceAd from the Activity and
 * requests a banner. On success, the listener stores the ad and its ECPM, forwards show, click and
 * close events upward, picks or builds the view, sets loadResult and reports success, with a price
 * only in client bidding. isReadyCondition reads the shared bannerAd and loadResult from a pool
 * thread. receiveBidResult reports the bid outcome through the SAAllianceAd that load created, and
 * onDestroy releases the ad on the UI thread.
 */
package com.seldenix.ssp.adapter.gromore.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.banner.SABannerAd;
import com.seldenix.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;
import com.seldenix.ssp.adapter.gromore.utils.YTThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;

/**
 * 穿山甲自定义渠道的banner自定义adapter示例
 */
public class YTCustomerBannerAdapter extends MediationCustomBannerLoader {


    private static final String TAG = "YtCustomerBanner";
    /**
     * Set by each load, replacing any earlier handle, and used later by receiveBidResult; if load
     * has not set it yet, the bid call there throws and the catch block logs it.
     */
    private SAAllianceAd saAllianceAd;

    //广告展示用的view容器；SDK未返回view时会自动创建一个包裹容器。
    private View bannerView;

    /**
     * Assigned only in the load callback; it stays null until a banner arrives and becomes null
     * again after onDestroy.
     */
    private SABannerAd bannerAd;

    /**
     * Raw ECPM string as returned by the SDK; it is parsed only when getEcpm is called.
     */
    private String ecpm;
    /**
     * Becomes true only after a banner has loaded and bannerView is set; together with a non-null
     * bannerAd, it decides readiness.
     */
    private boolean loadResult = false;

    @Override
    public View getAdView() {
        if (bannerView == null) {
            Log.e(TAG, "ad view is null, please check if load finish");
            return null;
        }
        return bannerView;
    }

    /**
     * Null or empty gives 0.0; "12.5" gives 12.5; a non-numeric string makes parseDouble throw
     * NumberFormatException.
     */
    public Double getEcpm() {
        if (ecpm == null || ecpm.isEmpty()) {
            return 0.0;
        }
        return Double.parseDouble(ecpm);
    }

    /**
     * 是否为客户端竞价模式
     * @return 客户端竞价模式为true，否则为false
     */
    public boolean isClientBidding() {
        // load uses this to choose between reporting success with a price and reporting success
        // without one.
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The check is run as a task on the thread pool, and the caller blocks for at most 500 ms
        // waiting for it.
        Future<MediationConstant.AdIsReadyStatus> mediationConstantFuture = YTThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (bannerAd == null || !loadResult) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        });
        try {
            // A timeout, an interruption or an exception in the task all fall into the catch and
            // are reported as not ready.
            MediationConstant.AdIsReadyStatus result = mediationConstantFuture.get(500, TimeUnit.MILLISECONDS);
            return result != null ? result : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        YTThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                //加载广告数据
                SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
                // The value from a() on the service config is passed as the position id of the
                // request.
                saAllianceAdParams.setPosId(mediationCustomServiceConfig.a());

                // Only an Activity is accepted, because createSAAllianceAd takes one; a null or
                // non-Activity context fails with code 393219.
                if (context != null && context instanceof Activity) {
                    saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
                    if (null == saAllianceAd) {
                        callLoadFail(393218, "create SAAllianceAd fail");
                        return;
                    }
                    saAllianceAd.loadSABannerAd(saAllianceAdParams, null, new SABannerAdLoadListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e(TAG, "onError, error code = " + code + ", error msg = " + message);
                            callLoadFail(code, message);
                        }

                        @Override
                        public void onBannerAdLoad(SABannerAd saBannerAd, View expressView) {
                            if (saBannerAd == null) {
                                callLoadFail(393218, "load fail, saBannerAd is null");
                                return;
                            }

                            // Stored before the interaction listener is set and before success is
                            // reported, so isReadyCondition and onDestroy can see this instance.
                            bannerAd = saBannerAd;
                            ecpm = bannerAd.getECPM();
                            //设置广告生命周期回调
                            bannerAd.setBannerAdInteractionListener(new SABannerAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    Log.i(TAG, "onAdShow");
                                    //通知上层广告展示
                                    callBannerAdShow();
                                }

                                @Override
                                public void onAdClick() {
                                    Log.i(TAG, "onAdClick");
                                    //通知上层广告点击
                                    callBannerAdClick();
                                }

                                @Override
                                public void onAdClose() {
                                    Log.i(TAG, "onAdClose");
                                    //通知上层广告被关闭
                                    callBannerAdClosed();
                                }

                                @Override
                                public void onAdError(int code, String message) {
                                    // An error after loading is also reported through
                                    // callLoadFail, the same path as a failed load.
                                    Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                                    //通知上层广告出错
                                    callLoadFail(code, message);
                                }
                            });

                            // When the SDK returns no view, the banner is shown into a new
                            // WRAP_CONTENT FrameLayout built on the same Activity context, and
                            // that container becomes the ad view.
                            if (expressView == null) {
                                //SDK未返回view时自行创建容器
                                FrameLayout container = new FrameLayout(context);
                                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                saAllianceAd.showBanner(container);
                                bannerView = container;
                            } else {
                                bannerView = expressView;
                            }
                            // Set only after bannerView is assigned, so readiness is reported only
                            // once getAdView can return a view.
                            loadResult = true;
                            //通知加载成功
                            if (isClientBidding()) {
                                // In client bidding the parsed ECPM is passed on; for example,
                                // "8.3" is reported as 8.3, and a missing ECPM is reported as 0.0.
                                callLoadSuccess(getEcpm());
                            } else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onResourceLoad() {

                        }
                    });
                } else {
                    callLoadFail(393219, "please check context");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Destruction is posted to the UI thread; clearing bannerAd afterwards makes
        // isReadyCondition report not ready even though loadResult stays true.
        YTThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.destroy();
                }

                bannerAd = null;
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, @Nullable Map<String, Object> extraMap) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraMap);

        try {
            if (win) {
                // The winning price is narrowed to float and reported in CNY as OTHER_ADN;
                // extraMap is copied into a new HashMap, and a null map is passed on as null.
                saAllianceAd.notifyBiddingWin((float) winnerPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN,
                        extraMap != null ? new HashMap<>(extraMap) : null);
            } else {
                LoseReasonEnum channelLoseReason;
                // Lose reason 1 maps to PRICE_LOW and every other code maps to LOAD_TIMEOUT; for
                // example, 2 becomes LOAD_TIMEOUT.
                if (loseReason == 1) {
                    channelLoseReason = LoseReasonEnum.PRICE_LOW;
                } else {
                    channelLoseReason = LoseReasonEnum.LOAD_TIMEOUT;
                }

                saAllianceAd.notifyBiddingLose((float) winnerPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, channelLoseReason,
                        extraMap != null ? new HashMap<>(extraMap) : null);
            }
        } catch (Exception e) {
            // Any failure while reporting is only logged and never reaches the mediation caller.
            Log.e(TAG, "receiveBidResult error" + e.getMessage());
        }
    }
}
