/*
 * Interstitial adapter between the mediation framework and WMAdInterstitial. load keeps the
 * application context and hops to a pool thread. There parseLoadParams copies the mute flag,
 * interaction flags and size into fields, then loadInterstitialAd either loads at once or first
 * initializes the SDK and loads from InitCallback.onSuccess. doLoadAd builds a WMAdSlot and loads
 * with this object as listener; SDK events come back through the listener methods and are
 * forwarded as framework call* events, with onAdRequest also reporting the bid. showAd waits a
 * bounded time for readiness and then shows on the UI thread; onDestroy marks the loader destroyed
 * and frees the ad on the UI thread.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;
import com.wm.csj.utils.BiddingReporter;
import com.wm.csj.utils.MediaExtraUtils;
import com.wm.csj.utils.SlotExtraUtils;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;

/**
 * Desc: 插屏广告
 */
public class WMInterstitialLoader extends MediationCustomInterstitialLoader implements XAdInterstitialListener, BiddingReporter.Callback {

    private static final String TAG = WMInterstitialLoader.class.getSimpleName();

    /**
     * Set by doLoadAd and cleared by onDestroy. It is read from pool threads, the UI thread and
     * SDK callback threads.
     */
    private WMAdInterstitial wmAdInterstitial;
    private int adWidth;
    private int adHeight;
    private Context applicationContext;
    /**
     * Keeps the pending init callback referenced while SDK init runs; doLoadAd clears it.
     */
    private WMInterstitialLoader.InitCallback wmiInitCallback;
    /**
     * Volatile because onDestroy sets it on one thread while doLoadAd reads it on a pool or
     * callback thread. A load that starts after destroy stops with no callback.
     */
    private volatile boolean destroyed;
    /**
     * Starts true; parseLoadParams overwrites it only when adSlot.w() is non-null.
     */
    boolean isMuted = true;
    /**
     * True leaves an interaction enabled; doLoadAd disables each one whose flag is false. All
     * three flags are overwritten in parseLoadParams before any load.
     */
    private boolean interactionShake = true;
    private boolean interactionSwipe = true;
    private boolean interactionTwist = true;

    public WMInterstitialLoader() {
        super();
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig adLoadParams) {
        AdapterLogUtils.release_d(TAG, TextDecoder.decode("joufstujujbm!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        // A null context fails at once on the caller's thread, with no thread hop and no SDK call.
        if (context == null) {
            String errorMsg = TextDecoder.decode("joufstujujbm!mpbe!gbjm-!dpoufyu!jt!ovmm");
            AdapterLogUtils.e(TAG, errorMsg);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, TextDecoder.decode("joufstujujbm!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        // Kept for the SDK init in loadInterstitialAd, which runs later on another thread.
        applicationContext = context.getApplicationContext();

        //解析参数准备以及请求广告
        ThreadUtils.runOnThreadPool(() -> {
            // Parsing and the whole load run on a pool thread, so load returns before any result.
            parseLoadParams(adSlot, adLoadParams);
        });
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitialAd(MediationCustomServiceConfig adLoadParams) {
        // Already initialized: load now on the current thread. Otherwise init with the static
        // token and key from WMGMAdapterConstant and no custom info; the load then continues in
        // InitCallback.onSuccess on whatever thread the SDK uses.
        if (AdSdkManager.isSdkInit()) {
            AdapterLogUtils.release_d(TAG, TextDecoder.decode("nn!beo!jt!sfbez"));
            doLoadAd(adLoadParams);
        } else {
            AdapterLogUtils.release_d(TAG, TextDecoder.decode("nn!beo!joju///"));
            wmiInitCallback = new WMInterstitialLoader.InitCallback(adLoadParams);
            AdSdkManager.getInstance().initSdk(TextDecoder.decode("XNJoufstujujbmMpbefs"), applicationContext,
                    WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }

    /**
     * 网盟初始化接口回调
     */
    public class InitCallback implements WMAdSdk.IInitCallback {
        /**
         * Holds the load config because the load is deferred until SDK init finishes.
         */
        public MediationCustomServiceConfig loadParams;

        public InitCallback(MediationCustomServiceConfig ags) {
            this.loadParams = ags;
        }

        @Override
        public void onFail(String message) {
            // An init failure reaches the framework as a load failure.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, message);
        }

        @Override
        public void onSuccess() {
            AdapterLogUtils.d(TAG, TextDecoder.decode("beo!joju!tvddftt!)mpbeQpqvqBe*"));
            doLoadAd(loadParams);
        }
    }

    /**
     * 真正的调用加载广告的方法
     */
    public void doLoadAd(MediationCustomServiceConfig adLoadParams) {
        try {
            // Cleared on both paths, because the init callback has served its purpose once a load
            // is attempted.
            wmiInitCallback = null;
            // If destroyed, it returns quietly and reports neither success nor failure.
            if (destroyed) {
                return;
            }
            String slotId = adLoadParams.getSlotId();
            // A null or empty slot id fails the load before any SDK object is created.
            if (TextUtils.isEmpty(slotId)) {
                String errorMsg = TextDecoder.decode("joufstujujbm!mpbe!gbjm-tmpuJe!jt!ovmm");
                AdapterLogUtils.w(TAG, errorMsg);
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, TextDecoder.decode("tmpuJe!jt!ovmm"));
                return;
            }

            //构建广告请求参数
            WMAdSlot.Builder builder = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .setMuted(isMuted);

            if (!interactionShake) {
                builder.disableInteractions(WMAdSlot.Interaction.SHAKE);
            }

            if (!interactionSwipe) {
                builder.disableInteractions(WMAdSlot.Interaction.SWIPE);
            }

            if (!interactionTwist) {
                builder.disableInteractions(WMAdSlot.Interaction.TWIST);
            }

            // Size is applied only when both sides are positive. For example, 600 x 0 leaves the
            // size unset, so the SDK chooses it.
            if (adWidth > 0 && adHeight > 0) {
                builder.setAdSize(adWidth, adHeight);
            }

            wmAdInterstitial = new WMAdInterstitial(builder.builder());
            // This loader is the listener, so results arrive in onAdRequest, onNoAd and the other
            // overrides below.
            wmAdInterstitial.load(WMInterstitialLoader.this);
        } catch (Throwable throwable) {
            // Any throwable, including a null adLoadParams, becomes a load failure.
            AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!mpbe!gbjm-fssps!") + throwable);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, TextDecoder.decode("fssps!") + throwable);
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // The readiness check blocks up to 500 ms. If not ready, it only logs, and the framework
        // gets no show callback.
        if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            ThreadUtils.runOnUIThreadByThreadPool(() -> {
                showInterstitial(activity);
            });
        } else {
            AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!tipx!gbjm-be!jt!opu!sfbez\""));
        }
    }

    /**
     * 判断广告是否就绪
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Reads readiness on a pool thread and waits at most 500 ms. A timeout, an interrupt, an
        // exception or a null result all give AD_IS_NOT_READY.
        Future result = ThreadUtils.runOnThreadPool(() -> {
            return getAdReadyStatus();
        });
        long overTime1 = 500;
        try {
            MediationConstant.AdIsReadyStatus readyStatus = (MediationConstant.AdIsReadyStatus) result.get(overTime1, TimeUnit.MILLISECONDS);
            if (readyStatus != null) {
                return readyStatus;
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, TextDecoder.decode("joufstujujbm!jtSfbezDpoejujpo!gbjm-") + e);
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * 获取插屏广告是否存在且就绪
     */
    private MediationConstant.AdIsReadyStatus getAdReadyStatus() {
        // A missing ad counts as not ready, so a call after onDestroy reports not ready.
        if (wmAdInterstitial != null && wmAdInterstitial.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * 加载插屏广告,成功/失败回调
     */
    @Override
    public void onAdRequest() {
        // The SDK's successful load arrives here; the success goes to the framework through
        // BiddingReporter, along with the price.
        AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!poBeSfrvftu"));
        if (wmAdInterstitial != null) {
            try {
                Map<String, Object> localExtra = createRequestIdMediaExtra();
                double ecpm = 0;
                // Only client bidding reads the SDK price. A negative price is clamped, so -1
                // becomes 0; without client bidding the price stays 0.
                if (isClientBidding()) {
                    ecpm = wmAdInterstitial.getECPM();
                    AdapterLogUtils.release_d(TAG, TextDecoder.decode("joufstujujbm!mpbe!tvddftt!") + ecpm);
                    if (ecpm < 0) {
                        ecpm = 0;
                    }
                } else {
                    AdapterLogUtils.release_d(TAG, TextDecoder.decode("joufstujujbm!mpbe!tvddftt"));
                }
                AdapterLogUtils.release_d(TAG, TextDecoder.decode("joufstujujbm!nfejbFyusb!lfzt!") + (localExtra == null ? TextDecoder.decode("fnquz") : localExtra.keySet()));
                // Passes the price and the request-id extra, which may be null, to
                // BiddingReporter; this loader is also its Callback.
                BiddingReporter.reportBidding(this, isClientBidding(), ecpm, localExtra);
            } catch (Throwable throwable) {
                AdapterLogUtils.e(TAG, TextDecoder.decode("joufstujujbm!mpbe!gbjm-") + throwable);
                // If building the report throws, the load is failed even though the SDK reported
                // an ad.
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, throwable.toString());
            }
        } else {
            // An ad object that is null at this point, such as after onDestroy, turns the SDK's
            // success into a load failure.
            AdapterLogUtils.e(TAG, TextDecoder.decode("joufstujujbm!mpbe!gbjm-xnBeJoufstujujbm!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, TextDecoder.decode("XNBeJoufstujujbm!jt!ovmm"));
        }
    }

    @Override
    public void onAdClose() {
        AdapterLogUtils.d(TAG, TextDecoder.decode("joufstujujbm!poBeDmptf"));
        callInterstitialClosed();
    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, TextDecoder.decode("joufstujujbm!poFyqptvsf"));
        callInterstitialShow();
    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, TextDecoder.decode("joufstujujbm!poDmjdl"));
        callInterstitialAdClick();
    }

    @Override
    public void onExposureFailed(String message) {
        AdapterLogUtils.d(TAG, TextDecoder.decode("joufstujujbm!poFyqptvsfGbjmfe"));
        // A show-time exposure failure is reported through callLoadFail, not through a show event.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, TextDecoder.decode("joufstujujbm!fyqptvsfGbjmfe!") + message);
    }

    @Override
    public void onNoAd(String message) {
        AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!poOpBe-") + message);
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, message);
    }

    @Override
    public void onAdDownloadSuccess() {
        // Download events are only logged and never forwarded.
        AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!poBeEpxompbeTvddftt"));
    }

    @Override
    public void onAdDownloadFail(String message) {
        AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!poBeEpxompbeGbjm-") + message);
    }

    /**
     * 获取是否有使用到RTB出价
     */
    public boolean isClientBidding() {
        // Only bidding type 1 counts as client bidding. It decides whether onAdRequest reads the
        // SDK price.
        return getBiddingType() == 1;
    }

    /**
     * 出价结果回调方法
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int lossReason, Map<String, Object> extra) {
        // The super call runs first, so the framework records the result even if the code below
        // throws. Only a win notifies the SDK, with null info; a loss is only logged.
        super.receiveBidResult(isWin, winnerPrice, lossReason, extra);
        try {
            if (isWin) {
                AdapterLogUtils.release_d(TAG, TextDecoder.decode("joufstujujbm!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (wmAdInterstitial != null) {
                    wmAdInterstitial.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, TextDecoder.decode("joufstujujbm!mptt!uijt!cje-sfbtpo!") + lossReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, TextDecoder.decode("joufstujujbm!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

    /**
     * 根据requestId创建mediaExtra
     */
    private Map<String, Object> createRequestIdMediaExtra() {
        // Returns null if the builder throws. The request id passed in is null when no ad exists.
        Map<String, Object> mediaExtra = null;
        try {
            mediaExtra = MediaExtraUtils.buildRequestIdExtra(wmAdInterstitial == null ? null : wmAdInterstitial.getRequestId());
        } catch (Throwable throwable) {
            AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!sfrvftuJe!sfbe!gbjm-") + throwable);
        }
        return mediaExtra;
    }

    /**
     * 解析Client传递过来所有参数 以及 初始化尺寸
     */
    private void parseLoadParams(AdSlot adSlot, MediationCustomServiceConfig adLoadParams) {
        try {
            Map<String, Object> mgtExtraData = null;
            // When adSlot.w() is null, isMuted keeps its current value and the extras map stays
            // null for the flag lookups below.
            if (adSlot.w() != null) {
                isMuted = adSlot.w().isMuted();
                mgtExtraData = adSlot.w().getExtraObject();
            }
            interactionShake = SlotExtraUtils.getBooleanExtra(mgtExtraData, TextDecoder.decode("TIBLF"));
            interactionSwipe = SlotExtraUtils.getBooleanExtra(mgtExtraData, TextDecoder.decode("TXJQF"));
            interactionTwist = SlotExtraUtils.getBooleanExtra(mgtExtraData, TextDecoder.decode("UXJTU"));
            //从ADSlot中获取加载广告的大小
            adWidth = adSlot.u();
            adHeight = adSlot.t();
            AdapterLogUtils.d(TAG, TextDecoder.decode("joufstujujbm!beTmpuTj{f!") + adWidth + TextDecoder.decode("!y!") + adHeight + TextDecoder.decode("-jtNvufe!") + isMuted);
            // Called only after every field is set, on this same pool thread, so doLoadAd sees the
            // parsed values.
            loadInterstitialAd(adLoadParams);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, TextDecoder.decode("joufstujujbm!mpbe!gbjm-") + e);
            // e.getMessage() may be null, so the failure message can be null.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
        }
    }

    /**
     * 调用显示插屏广告方法
     */
    private void showInterstitial(Activity activity) {
        try {
            // The field can already be null if onDestroy ran after the readiness check; the
            // resulting exception is caught and only logged.
            wmAdInterstitial.show(activity);
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!tipx!gbjm-") + e);
        }
    }

    /**
     * 销毁插屏广告方法
     */
    private void destroyAd() {
        try {
            // Nulls the field after destroying, so a later call does nothing.
            if (wmAdInterstitial != null) {
                wmAdInterstitial.destroy();
                wmAdInterstitial = null;
            }
        } catch (Throwable throwable) {
            AdapterLogUtils.w(TAG, TextDecoder.decode("joufstujujbm!eftuspz!gbjm-") + throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // The field is cleared at once, so readiness checks and onAdRequest see no ad right away.
        // The captured ad goes back into the field on the UI thread only so destroyAd can destroy
        // it and clear the field again.
        final WMAdInterstitial pendingAd = wmAdInterstitial;
        wmAdInterstitial = null;
        //在主线程中销毁广告
        ThreadUtils.runOnUIThread(() -> {
            wmAdInterstitial = pendingAd;
            destroyAd();
        });
    }


}
