/*
 * Bridges the mediation framework's custom reward-video loader to the WM ad SDK. load() keeps the
 * application context and moves to a thread pool, where loadWithConfig copies mute, interaction,
 * size and orientation settings from the slot into fields. loadRewardVideoAd then either calls
 * doLoadAd directly or first initializes the SDK through a RewardVideoInitCallback whose onSuccess
 * calls doLoadAd. doLoadAd builds a WMAdSlot from those fields and loads it with this object as
 * listener, and the listener methods turn WM events into the framework's call* notifications. The
 * destroyed flag, set by onDestroy, stops any load that has not yet started.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;
import com.wm.csj.utils.BidResultUtils;
import com.wm.csj.utils.MediaExtraUtils;
import com.wm.csj.utils.SlotExtraUtils;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * loader and bridge to WM sdk
 */
public class WMRewardVideoLoader extends MediationCustomRewardVideoLoader implements XAdRewardVideoListener, BidResultUtils.Callback {


    private static final String TAG = "WMRewardVideoLoader";

    /**
     * Replaced only when loadConfig.w() is non-null, so otherwise it keeps its last value, which
     * is false before any load.
     */
    boolean isMuted = false;
    /**
     * Sent to the slot only when both are positive.
     */
    private int adWidth, adHeight;
    private WMAdRewardVideo wmAdRewardVideo;
    private Context applicationContext;
    /**
     * Read by doLoadAd, where only the value 2 changes the slot orientation.
     */
    private int mediaOrientation;
    /**
     * These start true, and loadWithConfig overwrites all three on every load; a false value
     * disables that interaction on the slot.
     */
    private boolean interactionShake = true;
    private boolean interactionSwipe = true;
    private boolean interactionTwist = true;

    /**
     * cached media extra read from the request id
     */
    private volatile Map<String, Object> requestIdMediaExtra;


    /**
     * The init callback waiting for SDK start-up; cleared when doLoadAd runs and in onDestroy.
     */
    private RewardVideoInitCallback wmiInitCallback;

    /**
     * Volatile because onDestroy sets it while pool threads and the init callback read it.
     */
    private volatile boolean destroyed;

    /**
     * Runs on the UI thread from onDestroy; it nulls the reference so later ready checks report
     * not ready, and it only logs a failure.
     */
    private void destroyAd() {
        try {
            if (null != wmAdRewardVideo) {
                wmAdRewardVideo.destroy();
                wmAdRewardVideo = null;
            }
        } catch (Throwable tr) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!eftuspz!gbjm-") + tr);
        }
    }

    /**
     * A load after destroy returns without reporting anything to the framework, while an empty
     * slot id is reported as a load failure.
     */
    public void doLoadAd(MediationCustomServiceConfig adLoadRequest) {
        try {
            wmiInitCallback = null;
            if (destroyed) {
                return;
            }

            String codeId = adLoadRequest.getSlotId();

            if (TextUtils.isEmpty(codeId)) {
                AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!mpbe!gbjm-tmpuJe!jt!fnquz"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tmpuJe!jt!fnquz"));
                return;
            }

            // map the media orientation to the WM slot orientation
            int orientation = 2;

            // Orientation defaults to 2; a media orientation of 2 gives 1, and any other value,
            // such as 1 or 0, keeps 2.
            if (mediaOrientation == 2) {
                orientation = 1;
            }

            WMAdSlot.Builder mBuilder = new WMAdSlot.Builder()
                    .setSlotId(codeId)
                    .setOrientation(orientation)
                    .setMuted(isMuted);

            // Each flag is applied on its own; for example, with only swipe false, only SWIPE is
            // disabled.
            if (!interactionShake) {
                mBuilder.disableInteractions(WMAdSlot.Interaction.SHAKE);
            }
            if (!interactionSwipe) {
                mBuilder.disableInteractions(WMAdSlot.Interaction.SWIPE);
            }
            if (!interactionTwist) {
                mBuilder.disableInteractions(WMAdSlot.Interaction.TWIST);
            }
            // With a width of 1080 and a height of 0, no size is set and the slot keeps its own
            // default.
            if (adWidth > 0 && adHeight > 0) {
                mBuilder.setAdSize(adWidth, adHeight);
            }
            // The new instance is stored before load so the listener callbacks and
            // readRequestIdMediaExtra can reach it.
            wmAdRewardVideo = new WMAdRewardVideo(mBuilder.builder());
            wmAdRewardVideo.load(this);

        } catch (Throwable tr) {
            // Any throwable while building or loading is reported to the framework as a load
            // failure.
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!mpbe!gbjm-sfxbse!mpbe!gbjm!") + tr);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("sfxbse!mpbe!gbjm!") + tr);
        }
    }

    /**
     * A null context fails at once on the caller's thread. Otherwise the cached media extra is
     * cleared so data from an earlier request cannot reach this one, and the rest of the work runs
     * on the thread pool.
     */
    @Override
    public void load(final Context context, com.bytedance.sdk.openadsdk.AdSlot loadConfig, MediationCustomServiceConfig adLoadRequest) {
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        if (null == context) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("sfxbse!mpbe!gbjm-!dpoufyu!jt!ovmm"));
            return;
        }
        applicationContext = context.getApplicationContext();
        requestIdMediaExtra = null;
        ThreadUtils.runOnThreadPool(() -> loadWithConfig(loadConfig, adLoadRequest));
    }

    /**
     * Runs on the pool thread started by load. When the SDK is not yet ready, the init callback is
     * kept in a field so onDestroy can drop it before it loads.
     */
    public void loadRewardVideoAd(MediationCustomServiceConfig adLoadRequest) {
        //检查是否已经初始化
        if (AdSdkManager.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!jt!sfbez"));
            doLoadAd(adLoadRequest);
        } else {
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!joju///"));
            wmiInitCallback = new RewardVideoInitCallback(adLoadRequest);
            AdSdkManager.getInstance().init(StringDecoder.decode("XNSfxbseWjefpMpbefs"), applicationContext,
                    WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }


    /**
     * A null ad or a show error is only logged, and no failure goes to the framework.
     */
    private void showRewardVideo(Activity activity) {
        try {
            wmAdRewardVideo.show(activity);
        } catch (Throwable tr) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!tipx!gbjm-") + tr);
        }
    }


    /**
     * Fills the fields that doLoadAd reads; the values from u() and t() become width and height,
     * and the value from y() becomes the media orientation.
     */
    private void loadWithConfig(com.bytedance.sdk.openadsdk.AdSlot loadConfig, MediationCustomServiceConfig
            adLoadRequest) {
        try {
            Map extraObject = null;
            if (loadConfig.w() != null) {
                isMuted = loadConfig.w().isMuted();
                extraObject = loadConfig.w().getExtraObject();
            }

            // extraObject stays null when loadConfig.w() is null, and the helper's result still
            // overwrites each flag.
            interactionShake = SlotExtraUtils.getBoolean(extraObject, StringDecoder.decode("TIBLF"));
            interactionSwipe = SlotExtraUtils.getBoolean(extraObject, StringDecoder.decode("TXJQF"));
            interactionTwist = SlotExtraUtils.getBoolean(extraObject, StringDecoder.decode("UXJTU"));

            adWidth = loadConfig.u();
            adHeight = loadConfig.t();

            mediaOrientation = loadConfig.y();

            AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!beTmpuTj{f!") + adWidth + StringDecoder.decode("!y!") + adHeight
                    + StringDecoder.decode("-psjfoubujpo!") + mediaOrientation + StringDecoder.decode("-jtNvufe!") + isMuted);

            // Reached only when every read succeeded, since any exception above reports a load
            // failure and skips loading.
            loadRewardVideoAd(adLoadRequest);
        } catch (Throwable tr) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!mpbe!gbjm-") + tr);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, tr.toString());
        }
    }


    /**
     * Returns null when extraction fails, and callers treat null as no new data.
     */
    private Map<String, Object> readRequestIdMediaExtra() {

        Map<String, Object> mediaExtraValue = null;
        try {
            String requestId = null;
            if (wmAdRewardVideo != null) {
                requestId = wmAdRewardVideo.getRequestId();
            }
            mediaExtraValue = MediaExtraUtils.extract(requestId);
        } catch (Throwable tr) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!sfrvftuJe!sfbe!gbjm-") + tr);
        }
        return mediaExtraValue;
    }

    /**
     * Bidding type 1 counts as client bidding, and any other type does not.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * The check runs on the pool, and the caller waits at most 500 ms; a timeout, interruption,
     * error or null result all count as not ready.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(() -> {
            if (wmAdRewardVideo != null && wmAdRewardVideo.isReady()) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            MediationConstant.AdIsReadyStatus ready = future.get(500, TimeUnit.MILLISECONDS);
            if (ready != null) {
                return ready;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable tr) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!jtSfbezDpoejujpo!gbjm-") + tr);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void onAdClose() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poBeDmptf"));
        callRewardVideoAdClosed();
    }

    /**
     * Download results are only logged and are not passed to the framework.
     */
    @Override
    public void onAdDownloadFail(String previousName) {
        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!poBeEpxompbeGbjm"));
    }

    @Override
    public void onAdDownloadSuccess() {
        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!poBeEpxompbeTvddftt"));
    }

    /**
     * A load callback with no ad object is turned into a load failure.
     */
    @Override
    public void onAdLoad() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poBeMpbe"));
        if (wmAdRewardVideo == null) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!poBeMpbe!gbjm-XNBeSfxbseWjefp!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("XNBeSfxbseWjefp!jt!ovmm"));
            return;
        }
        try {
            Map<String, Object> mediaExtraValue = readRequestIdMediaExtra();
            // A fresh read replaces the cache; if it is null, the value cached by onAdRequest is
            // used. For example, if onAdRequest found data and this read returns null, the earlier
            // map is reported.
            if (mediaExtraValue != null) {
                requestIdMediaExtra = mediaExtraValue;
            } else {
                mediaExtraValue = requestIdMediaExtra;
            }
            double loadPrice = 0;
            // Under client bidding the WM eCPM becomes the price, with negatives raised to 0 (for
            // example, -1 becomes 0); otherwise the price stays 0.
            if (isClientBidding()) {
                loadPrice = wmAdRewardVideo.getECPM();
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!mpbe!tvddftt!") + loadPrice);
                if (loadPrice < 0) {
                    loadPrice = 0;
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!mpbe!tvddftt"));
            }

            AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!nfejbFyusb!lfzt!")
                    + (mediaExtraValue == null ? StringDecoder.decode("fnquz") : mediaExtraValue.keySet()));
            // The load result is reported, with this object as callback, before the framework is
            // told the video is cached.
            BidResultUtils.reportAdLoad(this, isClientBidding(), loadPrice, mediaExtraValue);
            callAdVideoCache();
        } catch (Throwable tr) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!poBeMpbe!gbjm-") + tr);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, tr.toString());
        }
    }

    /**
     * Caches the media extra early so onAdLoad has a fallback; a null read keeps the existing
     * cache.
     */
    @Override
    public void onAdRequest() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poBeSfrvftu"));
        Map<String, Object> map = readRequestIdMediaExtra();
        if (map != null) {
            requestIdMediaExtra = map;
        }
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!poBeSfrvftu!nfejbFyusb!lfzt!")
                + (map == null ? StringDecoder.decode("fnquz") : map.keySet()));
    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poDmjdl"));
        callRewardVideoAdClick();
    }

    /**
     * Setting destroyed stops a pending init callback or a later doLoadAd, and the WM object is
     * released on the UI thread.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        wmiInitCallback = null;
        ThreadUtils.runOnUIThread(WMRewardVideoLoader.this::destroyAd);
    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poFyqptvsf"));
        callRewardVideoAdShow();
    }

    /**
     * A failed exposure is reported through the load-failure path.
     */
    @Override
    public void onExposureFailed(String tips) {
        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!poFyqptvsfGbjmfe-") + tips);
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("fyqptvsfGbjmfe!") + tips);
    }

    @Override
    public void onNoAd(String tips) {
        AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!poOpBe-") + tips);
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, tips);
    }

    /**
     * The reward item has an amount of 0 and a null name, and its verify result is the WM flag.
     */
    @Override
    public void onRewarded(final boolean isReward, final Bundle bundle) {
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poSfxbsefe-jtSfxbseWbmje!") + isReward);
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public float getAmount() {
                return 0f;
            }

            @Override
            public String getRewardName() {
                return null;
            }

            @Override
            public boolean rewardVerify() {
                return isReward;
            }

            @Override
            public Map getCustomData() {
                // Each call copies the bundle into a new map; with no bundle or a failed copy it
                // returns null.
                try {
                    if (bundle != null) {
                        Map<String, Object> map = new HashMap<>();
                        for (String ky : bundle.keySet()) {
                            map.put(ky, bundle.get(ky));
                        }
                        return map;
                    }
                } catch (Throwable tr) {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("sfxbse!hfuDvtupnEbub!gbjm-") + tr);
                }
                return null;
            }
        });
    }

    @Override
    public void onVideoComplete() {
        AdapterLogUtils.d(TAG, StringDecoder.decode("sfxbse!poWjefpDpnqmfuf"));
        callRewardVideoComplete();
    }

    @Override
    public void onVideoError(String reason) {
        // The reason is only logged and is not passed on with the error call.
        AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!poWjefpFssps!") + reason);
        callRewardVideoError();
    }


    /**
     * The parent class is notified first. On a win, WM gets a notice with null info; a loss is
     * only logged.
     */
    @Override
    public void receiveBidResult(boolean win, double price, int loseReason, Map<String, Object> rawData) {
        super.receiveBidResult(win, price, loseReason, rawData);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!xpo!uijt!cje-qsjdf!jt!") + price);
                if (wmAdRewardVideo != null) {
                    wmAdRewardVideo.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("sfxbse!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable tr) {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!sfdfjwf!cje!gbjm-") + tr);
        }
    }


    @Override
    public void showAd(final Activity activity) {
        // The ready check can block the caller for up to 500 ms. When the ad is not ready, the
        // result is only logged and the framework gets no callback.
        if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            ThreadUtils.runOnUIThreadByThreadPool(() -> showRewardVideo(activity));
        } else {
            AdapterLogUtils.e(TAG, StringDecoder.decode("sfxbse!tipx!gbjm-be!jt!opu!sfbez\""));
        }
    }


    /**
     * An inner class so it can read destroyed and call doLoadAd on its loader.
     */
    public class RewardVideoInitCallback implements WMAdSdk.IInitCallback {

        public MediationCustomServiceConfig request;

        public RewardVideoInitCallback(MediationCustomServiceConfig request) {
            this.request = request;
        }

        @Override
        public void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecoder.decode("beo!joju!tvddftt!)mpbeSfxbseBe*"));
            // Init can finish after destroy, so this check stops a load for a destroyed loader.
            if (destroyed) {
                return;
            }
            doLoadAd(request);
        }

        @Override
        public void onFail(String msg) {
            // An init failure's message becomes the load-failure message.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, msg);
        }
    }
}
