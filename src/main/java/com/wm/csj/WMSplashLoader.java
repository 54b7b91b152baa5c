/*
 * Loads and shows a splash ad for a mediation framework by driving an inner splash ad object and
 * forwarding its events. load checks the context, then on a pool thread reads the mute flag,
 * interaction flags and accepted size from the slot, initialises the ad SDK if needed, and builds
 * and loads the inner ad with this loader as its listener. onAdRequest reports the load result,
 * with a price under client bidding, and showAd waits a bounded time for a ready check before
 * showing on the UI thread. The fields wmAdSplashAd, wmiInitCallback and destroyed are touched
 * from pool, callback and UI threads, and onDestroy sets destroyed so pending loads stop and any
 * built ad is destroyed.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdSplashad;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.SplashBean;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdLoadResultUtils;
import com.wm.csj.utils.AdapterLogUtils;
import com.wm.csj.utils.MediaExtraUtils;
import com.wm.csj.utils.SlotExtraUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 开屏 loader
 */
public class WMSplashLoader extends MediationCustomSplashLoader implements XAdSplashListener, AdLoadResultUtils.Callback {

    private static final String TAG = WMSplashLoader.class.getSimpleName();

    /**
     * Set in load from the given context and passed to SDK initialisation; stays null until load
     * gets a non-null context.
     */
    private Context applicationContext;

    /**
     * 广告位宽
     */
    private int adWidth = -1;
    /**
     * 广告位高
     */
    private int adHeight = -1;

    /**
     * 是否静音
     */
    boolean isMuted = true;
    /**
     * 是否支持摇一摇
     */
    private boolean interactionShake = true;
    /**
     * 是否支持上下滑
     */
    private boolean interactionSwipe = true;
    /**
     * 是否支持扭转
     */
    private boolean interactionTwist = true;

    /**
     * The inner ad built by doLoadAd and cleared by onDestroy; code null-checks it or copies it to
     * a local before use, since other threads may clear it.
     */
    private WMAdSplashad wmAdSplashAd;

    /**
     * Held only while SDK initialisation is pending; doLoadAd and onDestroy set it back to null.
     */
    private InitCallback wmiInitCallback;

    /**
     * Volatile so a destroy on one thread is seen by loading work on a pool thread; doLoadAd
     * checks it both before and after building the inner ad.
     */
    private volatile boolean destroyed;

    /**
     * Logs instead of throwing, so a failing destroy cannot escape the runnable that its callers
     * post to the UI thread.
     */
    private static void destroyAd(WMAdSplashad wmAdSplashAd) {
        try {
            if (wmAdSplashAd != null) {
                wmAdSplashAd.destroy();
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringFogDecoder.decode("tqmbti!eftuspz!gbjm-") + e);
        }
    }

    /**
     * Runs on the UI thread from showAd; a null ad or container is logged and nothing is shown.
     */
    private void showView(ViewGroup container) {
        try {
            if (wmAdSplashAd == null || container == null) {
                String errMsg;
                if (wmAdSplashAd == null) {
                    errMsg = StringFogDecoder.decode("tqmbti!tipx!gbjm-!xnBeTqmbtiBe!jt!ovmm");
                } else {
                    errMsg = StringFogDecoder.decode("tqmbti!tipx!gbjm-!wjfxHspvq!jt!ovmm");
                }
                AdapterLogUtils.e(TAG, errMsg);
                return;
            }
            // Clearing the container first leaves the ad as its only child.
            container.removeAllViews();
            wmAdSplashAd.show(container);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("tqmbti!tipx!gbjm-") + e);
        }
    }

    /**
     * Treats bidding type 1 as client bidding, which decides whether onAdRequest reports the ad's
     * eCPM or a price of 0.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, AdSlot adParams, MediationCustomServiceConfig request) {
        AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("tqmbti!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        // A null context fails at once, before any pool work is queued.
        if (context == null) {
            String msg = StringFogDecoder.decode("tqmbti!mpbe!gbjm-!dpoufyu!jt!ovmm");
            AdapterLogUtils.e(TAG, msg);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, msg);
            return;
        }

        applicationContext = context.getApplicationContext();

        // load returns before any result; the outcome arrives later through the listener
        // callbacks.
        ThreadUtils.runOnThreadPool(() -> loadAdInternal(adParams, request));
    }

    /**
     * 加载广告
     *
     * @param request 请求参数
     */
    public void loadSplashAd(MediationCustomServiceConfig request) {

        // When the SDK is already initialised the request goes straight to doLoadAd; otherwise
        // init runs and InitCallback forwards the request to doLoadAd on success or fails the
        // load.
        if (AdSdkManager.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("nn!beo!jt!sfbez"));
            //直接加载广告
            doLoadAd(request);
        } else {
            AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("nn!beo!joju///"));
            //初始化广告
            wmiInitCallback = new InitCallback(request);
            AdSdkManager.getInstance().init(StringFogDecoder.decode("XNTqmbtiMpbefs"), applicationContext,
                    WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }

    /**
     * 初始化加载广告回调
     */
    public class InitCallback implements WMAdSdk.IInitCallback {

        /**
         * The request to load once the SDK reports that initialisation succeeded.
         */
        public MediationCustomServiceConfig request;


        public InitCallback(MediationCustomServiceConfig request) {
            this.request = request;
        }

        @Override
        public void onSuccess() {

            AdapterLogUtils.d(TAG, StringFogDecoder.decode("beo!joju!tvddftt!)mpbeTqmbtiBe*"));

            doLoadAd(request);

        }

        @Override
        public void onFail(String msg) {
            // An init failure passes the SDK's message straight to the load-fail callback.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, msg);
        }
    }


    /**
     * 加载广告
     *
     * @param request 请求参数
     */
    public void doLoadAd(MediationCustomServiceConfig request) {

        //清除初始化回调
        wmiInitCallback = null;

        // Stops here if the loader was destroyed while initialisation was pending, so no ad is
        // built.
        if (destroyed) {
            return;
        }

        String slotId = request.getSlotId();
        // A null or empty slot id fails the load before any request is built.
        if (TextUtils.isEmpty(slotId)) {
            String msg = StringFogDecoder.decode("tqmbti!mpbe!gbjm-tmpuJe!jt!fnquz");
            AdapterLogUtils.e(TAG, msg);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringFogDecoder.decode("tmpuJe!jt!fnquz"));
            return;
        }

        //获取广告请求参数
        WMAdSlot.Builder builder = new WMAdSlot.Builder()
                .setSlotId(slotId);

        // Size is set only when both sides are positive, so the -1 defaults or a 0 from the slot
        // send no size.
        if (adWidth > 0 && adHeight > 0) {
            builder.setAdSize(adWidth, adHeight);
        }
        // Each interaction is disabled only when loadAdInternal read its flag as false.
        if (!interactionShake) {
            //摇一摇
            builder.disableInteractions(WMAdSlot.Interaction.SHAKE);
        }
        if (!interactionSwipe) {
            //上下滑动
            builder.disableInteractions(WMAdSlot.Interaction.SWIPE);
        }
        if (!interactionTwist) {
            //扭转
            builder.disableInteractions(WMAdSlot.Interaction.TWIST);
        }
        //是否静音
        builder.setMuted(isMuted);

        // Both strings must be non-empty to be wrapped in a SplashBean under the splash extension
        // key; a JSON parse failure is only logged and the load goes on without the extension.
        String adm = request.getCustomJson();
        try {
            JSONObject jsonObject = new JSONObject(adm);
            String data = jsonObject.optString(StringFogDecoder.decode("xnUjumf"),"");
            String signId = jsonObject.optString(StringFogDecoder.decode("xnEftd"),"");
            if(!TextUtils.isEmpty(data) && !TextUtils.isEmpty(signId)){
                SplashBean splashBean = new SplashBean(data, signId);
                Map<String, Object> map = new HashMap<>();
                map.put(WMAdSlot.EXT_SPLASH_KEY,splashBean);
                builder.setExt(map);
            }

        }catch (Throwable e){
            AdapterLogUtils.w(TAG, StringFogDecoder.decode("tqmbti!dvtupn!ebub!sfbe!gbjm-") + e);
        }

        //实例化开屏
        WMAdSplashad splashAd = new WMAdSplashad(builder.builder());
        // Storing the ad before the second destroyed check means a concurrent onDestroy either
        // clears and destroys it itself or is caught here, where the ad is destroyed on the UI
        // thread instead of loaded.
        wmAdSplashAd = splashAd;
        if (destroyed) {
            wmAdSplashAd = null;
            ThreadUtils.runOnUIThread(() -> destroyAd(splashAd));
            return;
        }
        // Results return through onAdRequest, onNoAd and the other callbacks below.
        splashAd.load(this);
    }

    /**
     * 广告位信息准备完成后，开始实际加载远程广告
     *
     * @param adparams 广告位参数
     * @param request  请求参数
     */
    private void loadAdInternal(AdSlot adparams, MediationCustomServiceConfig request) {

        try {

            // Stays null when the slot has no mediation part; the flags are then read from a null
            // map and isMuted keeps its default of true.
            Map<String, Object> map = null;

            if (adparams.getMediationAdSlot() != null) {
                //是否静音
                isMuted = adparams.getMediationAdSlot().isMuted();
                //获取扩展参数
                map = adparams.getMediationAdSlot().getExtraObject();
            }

            interactionShake = SlotExtraUtils.getBoolean(map, StringFogDecoder.decode("TIBLF"));
            interactionSwipe = SlotExtraUtils.getBoolean(map, StringFogDecoder.decode("TXJQF"));
            interactionTwist = SlotExtraUtils.getBoolean(map, StringFogDecoder.decode("UXJTU"));

            // These become the request size in doLoadAd, used only when both are positive.
            this.adWidth = adparams.getImgAcceptedWidth();
            this.adHeight = adparams.getImgAcceptedHeight();

            AdapterLogUtils.d(TAG, StringFogDecoder.decode("joufstujujbm!beTmpuTj{f!") + adWidth + StringFogDecoder.decode("!y!") + adHeight + StringFogDecoder.decode("-jtNvufe!") + isMuted);

            //加载广告
            loadSplashAd(request);

        } catch (Throwable e) {
            // Any failure while reading the slot, a null slot included, fails the load with the
            // exception's text.
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("tqmbti!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
        }
    }


    /**
     * 返回是否准备好广告
     *
     * @return 广告就绪状态
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {

        // The check runs on a pool thread and the caller waits at most 500 ms; a timeout, an error
        // or a null result all give not ready.
        Future<MediationConstant.AdIsReadyStatus> readyFut = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {

            @Override
            public MediationConstant.AdIsReadyStatus call() {

                if (wmAdSplashAd != null && wmAdSplashAd.isReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }

                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }

        });

        try {
            MediationConstant.AdIsReadyStatus status = readyFut
                    .get(500, TimeUnit.MILLISECONDS);
            return null != status ? status : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("tqmbti!jtSfbezDpoejujpo!gbjm-") + e);
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }


    @Override
    public void showAd(final ViewGroup container) {

        // When not ready this only logs, so no show and no failure callback follows from this
        // call.
        if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            ThreadUtils.runOnUIThreadByThreadPool(() -> showView(container));
        } else {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("tqmbti!tipx!gbjm-be!jt!opu!sfbez\""));
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // destroyed is set before the ad is detached so a pool thread inside doLoadAd sees it at
        // its second check.
        destroyed = true;
        wmiInitCallback = null;
        // The ad is copied to a local and the field cleared, so later callbacks find null, and the
        // copy is destroyed on the UI thread.
        WMAdSplashad splashAd = wmAdSplashAd;
        //清除广告持有
        wmAdSplashAd = null;
        if (splashAd != null) {
            ThreadUtils.runOnUIThread(() -> destroyAd(splashAd));
        }
    }

    /**
     * Nothing is done when the ad zooms out.
     */
    @Override
    public void onAdZoomOut() {

    }

    /**
     * Builds the extra map from the inner ad's request id, passing a null id when no ad is held;
     * any error yields null.
     */
    private Map<String, Object> createRequestIdMediaExtra() {
        try {
            //获取requestid
            String requestId =
                    wmAdSplashAd == null ? null : wmAdSplashAd.getRequestId();
            return MediaExtraUtils.buildRequestIdExtra(requestId);
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringFogDecoder.decode("tqmbti!sfrvftuJe!sfbe!gbjm-") + e);
        }

        return null;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The parent is told first; on a win the inner ad gets a win notice with null info, and a
        // loss is only logged.
        super.receiveBidResult(win, winnerPrice, loseReason, extra);

        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("tqmbti!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (null != wmAdSplashAd) {
                    wmAdSplashAd.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("tqmbti!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("tqmbti!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }


    @Override
    public void onAdRequest() {
        AdapterLogUtils.d(TAG, StringFogDecoder.decode("tqmbti!poBeSfrvftu"));

        // Success is reported only while an ad is held; after onDestroy the field is null and the
        // load is failed instead.
        if (wmAdSplashAd != null) {
            try {
                Map<String, Object> extraParam = createRequestIdMediaExtra();
                // Client bidding reports the ad's eCPM as the price, raised to 0 when negative, so
                // -1 becomes 0; otherwise the price is always 0.
                if (isClientBidding()) {
                    double price = wmAdSplashAd.getECPM();
                    AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("tqmbti!mpbe!tvddftt!") + price);
                    if (price < 0) {
                        price = 0;
                    }
                    AdLoadResultUtils.notifyLoaded(this, isClientBidding(), price, extraParam);
                } else {
                    AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("tqmbti!mpbe!tvddftt"));
                    AdLoadResultUtils.notifyLoaded(this, isClientBidding(), 0, extraParam);
                }

            } catch (Throwable e) {
                AdapterLogUtils.e(TAG, StringFogDecoder.decode("tqmbti!mpbe!gbjm-") + e);
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
            }
        } else {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("tqmbti!mpbe!gbjm-tqmbtiBe!jt!ovmm"));
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringFogDecoder.decode("TqmbtiBe\u5e7b\u8abb\ufffd"));
        }

    }

    @Override
    public void onExposure() {
        AdapterLogUtils.d(TAG, StringFogDecoder.decode("tqmbti!poFyqptvsf"));
        callSplashAdShow();
    }

    @Override
    public void onExposureFailed(String errorMsg) {
        AdapterLogUtils.d(TAG, StringFogDecoder.decode("tqmbti!poFyqptvsfGbjmfe") + errorMsg);
        // A show failure goes to the load-fail callback with the SDK's message appended.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringFogDecoder.decode("fyqptvsfGbjmfe!") + errorMsg);
    }

    @Override
    public void onNoAd(String errorMsg) {
        AdapterLogUtils.w(TAG, StringFogDecoder.decode("tqmbti!poOpBe-") + errorMsg);
        // A no-fill passes the SDK's message to the load-fail callback.
        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, errorMsg);
    }

    @Override
    public void onAdDismissed() {

        AdapterLogUtils.d(TAG, StringFogDecoder.decode("tqmbti!poBeEjtnjttfe"));
        // Both the normal dismiss and the zoomed-out dismiss report a dismiss, and both click
        // paths report a click.
        callSplashAdDismiss();
    }

    @Override
    public void onAdZoomOutClick() {
        AdapterLogUtils.d(TAG, StringFogDecoder.decode("tqmbti!poBe[ppnPvuDmjdl"));
        callSplashAdClicked();
    }

    @Override
    public void onClick() {
        AdapterLogUtils.d(TAG, StringFogDecoder.decode("tqmbti!poDmjdl"));
        callSplashAdClicked();
    }

    @Override
    public void onAdZoomOutDismissed() {
        AdapterLogUtils.d(TAG, StringFogDecoder.decode("tqmbti!poBe[ppnPvuEjtnjttfe"));
        callSplashAdDismiss();
    }

    @Override
    public void onAdDownloadFail(String errorMsg) {
        // Download results are only logged; nothing is forwarded to the mediation framework.
        AdapterLogUtils.w(TAG, StringFogDecoder.decode("tqmbti!poBeEpxompbeGbjm"));
    }

    @Override
    public void onAdDownloadSuccess() {
        AdapterLogUtils.w(TAG, StringFogDecoder.decode("tqmbti!poBeEpxompbeTvddftt"));
    }

}
