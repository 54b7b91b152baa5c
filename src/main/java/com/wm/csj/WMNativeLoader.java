/*
 * Loads one ad for a mediation slot on a background thread, first initializing the WM SDK through
 * AdSdkManager when it is not ready, then choosing between a template (express) request and a
 * self-rendered (native) request. load records the context, slot and mute flag and hands off to
 * loadExpressAdSafely, which reaches doLoadAd either directly or through InitCallback.onSuccess.
 * Each SDK listener wraps the loaded WM object in an adapter, attaches an optional bidding price
 * and a request-id media extra, and reports it with callLoadSuccess. Load failures go through
 * callLoadFail with LOAD_ERROR. Fields written in load and doLoadAd are shared state that the SDK
 * callbacks read later.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;
import com.wm.csj.utils.MediaExtraUtils;
import com.wm.csj.utils.SlotExtraUtils;

import adapter.nativead.NativeExpressAdapter;
import adapter.nativead.NativePotAdapter;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loader that fetches either a template (express) ad or a self-rendered (native) ad from the WM
 * SDK and reports the result through the MediationCustomNativeLoader callbacks callLoadSuccess and
 * callLoadFail.
 */
public class WMNativeLoader extends MediationCustomNativeLoader {
    private static final String TAG = WMNativeLoader.class.getSimpleName();
    //是否静音,默认静音
    boolean isMuted = true;
    //交互设置，默认全可以
    private boolean interactionShake = true;
    /**
     * Together with interactionShake, these flags are overwritten from the slot extras on every
     * express load, so their true defaults matter only before the first one. A false value
     * disables that interaction on the WM slot.
     */
    private boolean interactionSwipe = true;
    private boolean interactionTwist = true;

    //旺脉SDK广告对象
    private WMAdNativeExpress wmAdNativeExpress;
    /**
     * Kept in a field because the native listener reads it for eCPM and the request id, and
     * cacheNativeRequestId reads it from onAdRequest.
     */
    private WMAdNativePot wmAdNativePot;
    /**
     * Created only in the express onAdRequest callback. The click, exposure and render callbacks
     * check it for null and only log when they arrive before it exists.
     */
    private NativeExpressAdapter wmExpressAd;
    /**
     * Native counterpart of wmExpressAd. It is created in onNativePresent, and onClick and
     * onExposure likewise check it for null.
     */
    private NativePotAdapter wmNativeAd;
    //穿山甲的广告位参数
    private AdSlot mAdSlot;
    //后台广告ID
    private String slotId;
    //init初始化回调
    private InitCallback wmiInitCallback;

    /**
     * Express size taken from the slot in doLoadAd. loadExpressAd forwards it whenever both values
     * are zero or more.
     */
    private int expressViewAcceptedWidth;
    private int expressViewAcceptedHeight;

    /**
     * Image size for the native path. Unlike the express size, it is forwarded only when both
     * values are strictly positive, so a 0 means no size is set on the slot.
     */
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;

    /**
     * applicationContext
     */
    private Context applicationContext;

    /**
     * 原生广告 requestId
     */
    private volatile String nativeRequestId;

    /**
     * Runs on the caller's thread and does only cheap checks; the real work moves to the
     * ThreadUtils pool. nativeRequestId is cleared first, so a request id from an earlier load on
     * this instance cannot be attached to the next native ad.
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig loadListener) {
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("obujwf'fyqsftt!mpbejoh-jtDmjfouCjeejoh!") + isClientBidding());
        //每次加载前清空上一次的 requestId
        nativeRequestId = null;
        // A null context fails at once, before any field is written, so mAdSlot and
        // applicationContext keep their previous values.
        if (context == null) {
            String error = StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-!dpoufyu!jt!ovmm");
            AdapterLogUtils.e(TAG, error);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, error);
            return;
        }
        mAdSlot = adSlot;
        // Only the application context is kept, and it is what initSdk receives if the SDK still
        // needs initializing.
        Context appContext = context.getApplicationContext();
        this.applicationContext = appContext;
        //是否静音，true静音，false非静音
        if(adSlot.w()!=null){
            // When adSlot.w() returns null, isMuted is not reset and keeps its previous value,
            // which is true on a fresh instance.
            isMuted = adSlot.w().isMuted();
        }
        AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!jtNvufe!") + isMuted);
        // Wrapped so that any throwable from init or load on the pool thread becomes a
        // callLoadFail instead of escaping the task.
        ThreadUtils.runOnThreadPool(()->loadExpressAdSafely(loadListener));
    }

    /**
     * 按渲染类型加载模板广告或自渲染广告
     * @param loadListener
     */
    public void doLoadAd(MediationCustomServiceConfig loadListener) {
        try {
            // Dropping the init callback here releases the one that just led to this call on the
            // init path. On the direct path it clears any leftover callback.
            wmiInitCallback = null;
            // The slot id comes from the service config, not the AdSlot. A null or empty id fails
            // the load before any size or interaction parsing.
            slotId = loadListener.getSlotId();
            if (TextUtils.isEmpty(slotId)) {
                AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-tmpuJe!jt!fnquz"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("tmpuJe!jt!fnquz"));
                return;
            }

            // isExpressRender is checked first, so if both render checks were true the express
            // path would win. If neither is true, the load fails as an unknown render type.
            if (isExpressRender()) {
                //express
                expressViewAcceptedWidth = (int) mAdSlot.q();
                // Both express dimensions are cast from the slot's q() and p() results to int,
                // which truncates any fraction; for example 320.7 becomes 320.
                expressViewAcceptedHeight = (int) mAdSlot.p();
                AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!beTmpuTj{f!") + expressViewAcceptedWidth + StringDecoder.decode("!y!") + expressViewAcceptedHeight);
                // With no extra object, getBooleanExtra receives a null map, and whatever it
                // returns becomes the interaction flag for this load.
                Map<String, Object> extra = mAdSlot.w() != null ? mAdSlot.w().getExtraObject() : null;
                interactionShake = SlotExtraUtils.getBooleanExtra(extra, StringDecoder.decode("TIBLF"));
                interactionSwipe = SlotExtraUtils.getBooleanExtra(extra, StringDecoder.decode("TXJQF"));
                interactionTwist = SlotExtraUtils.getBooleanExtra(extra, StringDecoder.decode("UXJTU"));
                // Runs on the same pool thread. loadExpressAd catches its own errors, so this
                // outer catch mainly covers the slot reads above.
                loadExpressAd();
            }else if(isNativeAd()){
                //native
                imageAcceptedWidth = mAdSlot.u();
                imageAcceptedHeight = mAdSlot.t();
                AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!beTmpuTj{f!") + imageAcceptedWidth + StringDecoder.decode("!y!") + imageAcceptedHeight);
                loadNativeAd();
            }else {
                AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-volopxo!sfoefs!uzqf"));
                callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("volopxo!sfoefs!uzqf"));
            }
        } catch (Throwable error) {
            // Any throwable from the checks or the path selection is logged and reported, with its
            // toString appended to the message.
            AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-") + error);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-") + error);
        }
    }

    /**
     * Entry point of the pool task. This catch covers loadExpressNativeAd, including a synchronous
     * throw from initSdk, and reports error.toString().
     */
    private void loadExpressAdSafely(MediationCustomServiceConfig loadListener) {
        try {
            loadExpressNativeAd(loadListener);
        } catch (Throwable error) {
            String message = StringDecoder.decode("obujwf'fyqsftt!mpbe!gbjm-") + error;
            AdapterLogUtils.e(TAG, message);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, error.toString());
        }
    }

    /**
     * SDK 已初始化时直接加载，否则先初始化再加载
     */
    public void loadExpressNativeAd(MediationCustomServiceConfig loadListener) {
        // If the SDK is ready, the load continues synchronously on this thread. Otherwise the
        // listener is parked in an InitCallback, and the load resumes only when initSdk reports
        // success.
        if (AdSdkManager.isInitialized()) {
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!jt!sfbez"));
            doLoadAd(loadListener);
        } else {
            AdapterLogUtils.release_d(TAG, StringDecoder.decode("nn!beo!joju///"));
            // Holding the callback in a field keeps it reachable until doLoadAd or onDestroy
            // clears it.
            wmiInitCallback = new InitCallback(loadListener);
            AdSdkManager.getInstance().initSdk(StringDecoder.decode("XNObujwfMpbefs"), applicationContext, WMGMAdapterConstant.appToken, WMGMAdapterConstant.appKey, null, wmiInitCallback);
        }
    }


    /**
     * 缓存原生广告的 requestId
     */
    private void cacheNativeRequestId() {
        // Called from the native onAdRequest callback, which may run on a different thread from
        // load; nativeRequestId is volatile so onNativePresent sees the value. A throw from
        // getRequestId leaves the cache null, and applyNativeRequestIdMediaExtra then reads the id
        // again.
        try {
            nativeRequestId = wmAdNativePot == null ? null : wmAdNativePot.getRequestId();
        } catch (Throwable e) {
            nativeRequestId = null;
            AdapterLogUtils.w(TAG, StringDecoder.decode("obujwf!sfrvftuJe!sfbe!gbjm-") + e);
        }
    }

    /**
     * True only when getBiddingType() returns 1. Both load paths use this to decide whether to
     * read eCPM and set a bidding price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * express
     */
    public void loadExpressAd() {
        try {
            AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!mpbejoh"));
            WMAdSlot.Builder adSlotBuilder = new WMAdSlot.Builder().setSlotId(slotId);
            // Zero passes this check, so a 0 x 0 size is still sent; only a negative value skips
            // setAdSize.
            if (expressViewAcceptedWidth >= 0 && expressViewAcceptedHeight >= 0) {
                adSlotBuilder.setAdSize(expressViewAcceptedWidth, expressViewAcceptedHeight);
            }
            adSlotBuilder.setMuted(isMuted);
            // Each disabled interaction gets its own disableInteractions call, so all three flags
            // false means three calls.
            if (!interactionShake) {
                adSlotBuilder.disableInteractions(WMAdSlot.Interaction.SHAKE);
            }
            if (!interactionSwipe) {
                adSlotBuilder.disableInteractions(WMAdSlot.Interaction.SWIPE);
            }
            if (!interactionTwist) {
                adSlotBuilder.disableInteractions(WMAdSlot.Interaction.TWIST);
            }

            // The WM object is stored before load is called so the listener callbacks can read its
            // eCPM and request id.
            wmAdNativeExpress = new WMAdNativeExpress(adSlotBuilder.builder());
            wmAdNativeExpress.load(new XAdNativeExpressListener() {
                @Override
                public void onADIsVideo(boolean isVideo) {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!jtWjfxObujwf!") + isVideo);
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdDownloadFail(String fileName) {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!poBeEpxompbeGbjm"));
                }

                @Override
                public void onAdDownloadSuccess() {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!poBeEpxompbeTvddftt"));
                }

                @Override
                public void onAdRequest() {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poBeSfrvftu"));
                    // The adapter is built here, when the request succeeds, and reported straight
                    // away; the rendered view reaches it later through onRenderSuccess.
                    try {
                        List ads = new ArrayList<>();
                        wmExpressAd = new NativeExpressAdapter(wmAdNativeExpress);
                        if (isClientBidding()) {
                            double ecpm = wmAdNativeExpress.getECPM();
                            AdapterLogUtils.release_d(TAG, StringDecoder.decode("fyqsftt!mpbe!tvddftt!") + ecpm);
                            // A negative eCPM is clamped, so -1.0 becomes 0 and the bidding price
                            // passed on is never below zero.
                            if (ecpm < 0) {
                                ecpm = 0;
                            }
                            wmExpressAd.setBiddingPrice(ecpm);
                        } else {
                            AdapterLogUtils.release_d(TAG, StringDecoder.decode("fyqsftt!mpbe!tvddftt"));
                        }

                        // The media extra is attached before callLoadSuccess, so the adapter
                        // arrives with the request id already set. A failure there is only logged
                        // and does not stop the success report.
                        applyExpressRequestIdMediaExtra(wmExpressAd);
                        ads.add(wmExpressAd);
                        callLoadSuccess(ads);
                    } catch (Throwable e) {
                        String errorMessage = StringDecoder.decode("fyqsftt!poBeSfrvftu!gbjm-") + e;
                        AdapterLogUtils.e(TAG, errorMessage);
                        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
                    }
                }

                @Override
                public void onClick() {
                    // Clicks and exposures are forwarded only once onAdRequest has created the
                    // adapter.
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poDmjdl"));
                        wmExpressAd.callAdClick();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!poDmjdl!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

                @Override
                public void onExposure() {
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poFyqptvsf"));
                        wmExpressAd.callAdShow();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!poFyqptvsf!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

                @Override
                public void onNoAd(String errorMsg) {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!poOpBe-") + errorMsg);
                    callLoadFail(WMGMAdapterConstant.LOAD_ERROR, errorMsg);
                }

                @Override
                public void onRenderFailed(String errorMsg) {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poSfoefsGbjmfe!") + errorMsg);
                    callLoadFail(WMGMAdapterConstant.LOAD_ERROR, StringDecoder.decode("poSfoefsGbjmfe!") + errorMsg);
                }

                @Override
                public void onRenderSuccess(View view, int width, int height) {
                    // The rendered view and its size are handed to the adapter created in
                    // onAdRequest.
                    if (wmExpressAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("fyqsftt!poSfoefsTvddftt"));
                        wmExpressAd.setExpressView(view, width, height);
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!poSfoefsTvddftt!gbjm-XNFyqsfttBe!jt!ovmm"));
                    }
                }

            });
        } catch (Throwable e) {
            // Covers a throw while building the slot or starting the load. Errors inside the
            // listener are caught in each callback.
            AdapterLogUtils.e(TAG, StringDecoder.decode("fyqsftt!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.toString());
        }
    }

    /**
     * Reads the request id straight from wmAdNativeExpress at call time, with no cache, because it
     * is called from onAdRequest. A null WM object passes null to createMediaExtra, and a null
     * result leaves the adapter without a media extra.
     */
    private void applyExpressRequestIdMediaExtra(NativeExpressAdapter wmExpressAd) {
        try {
            // requestId 在 onAdRequest() 中获取到
            Map<String, Object> mediaExtra = MediaExtraUtils.createMediaExtra(
                    wmAdNativeExpress == null ? null : wmAdNativeExpress.getRequestId()
            );
            if (wmExpressAd != null && mediaExtra != null) {
                wmExpressAd.setMediaExtraInfo(mediaExtra);
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("fyqsftt!sfrvftuJe!sfbe!gbjm-") + e);
        }
    }

    /**
     * native
     */
    public void loadNativeAd() {
        try {
            AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!mpbejoh"));
            WMAdSlot.Builder adSlotBuilder = new WMAdSlot.Builder().setSlotId(slotId);
            // Both sides must be positive; otherwise no size is set.
            if (imageAcceptedWidth > 0 && imageAcceptedHeight > 0) {
                adSlotBuilder.setAdSize(imageAcceptedWidth, imageAcceptedHeight);
            }
            wmAdNativePot = new WMAdNativePot(adSlotBuilder.builder());
            wmAdNativePot.load(new XAdNativePotListener() {
                @Override
                public void onNativePresent(NativeWMResponse nativeAdData) {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poObujwfQsftfou"));
                    try {
                        List ads = new ArrayList<>();
                        // isMuted goes to the native adapter here, while the express path calls
                        // setMuted on the slot builder instead.
                        wmNativeAd = new NativePotAdapter(wmAdNativePot, isMuted, nativeAdData);
                        // The media extra is applied before the bidding price. Its errors are
                        // swallowed inside applyNativeRequestIdMediaExtra, so they cannot reach
                        // this catch.
                        applyNativeRequestIdMediaExtra(wmNativeAd);
                        if (isClientBidding()) {
                            double ecpm = wmAdNativePot.getECPM();
                            AdapterLogUtils.release_d(TAG, StringDecoder.decode("obujwf!mpbe!tvddftt!") + ecpm);
                            // Same clamp as the express path: a negative eCPM is sent as 0.
                            if (ecpm < 0) {
                                ecpm = 0;
                            }
                            wmNativeAd.setBiddingPrice(ecpm);
                        } else {
                            AdapterLogUtils.release_d(TAG, StringDecoder.decode("obujwf!mpbe!tvddftt"));
                        }
                        ads.add(wmNativeAd);
                        callLoadSuccess(ads);
                    } catch (Throwable e) {
                        String errorMessage = StringDecoder.decode("obujwf!poObujwfQsftfou!gbjm-") + e;
                        AdapterLogUtils.e(TAG, errorMessage);
                        callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
                    }
                }

                @Override
                public void onAdDownloadSuccess() {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poBeEpxompbeTvddftt"));
                }

                @Override
                public void onAdDownloadFail(String fileName) {
                    AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poBeEpxompbeGbjm"));
                }

                @Override
                public void onClick() {
                    if (wmNativeAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poDmjdl"));
                        wmNativeAd.callAdClick();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf!poDmjdl!gbjm-XNObujwfBe!jt!ovmm"));
                    }
                }

                @Override
                public void onExposure() {
                    if (wmNativeAd != null) {
                        AdapterLogUtils.d(TAG, StringDecoder.decode("obujwf!poFyqptvsf"));
                        wmNativeAd.callAdShow();
                    } else {
                        AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf!poFyqptvsf!gbjm-XNObujwfBe!jt!ovmm"));
                    }
                }

                @Override
                public void onNoAd(String errorMsg) {
                    AdapterLogUtils.w(TAG, StringDecoder.decode("obujwf!poOpBe-") + errorMsg);
                    callLoadFail(WMGMAdapterConstant.LOAD_ERROR, errorMsg);
                }

                @Override
                public void onAdRequest() {
                    cacheNativeRequestId();
                }
            });
        } catch (Throwable e) {
            // Covers a throw while building the slot or starting the native load.
            AdapterLogUtils.e(TAG, StringDecoder.decode("obujwf!mpbe!gbjm-") + e);
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR, e.getMessage());
        }
    }

    private void applyNativeRequestIdMediaExtra(NativePotAdapter wmNativeAd) {
        try {
            // 优先使用缓存的 requestId
            String requestIdExtra = nativeRequestId;
            // Empty means null or zero-length. For example, if onAdRequest never fired or
            // getRequestId threw there, the id is read from wmAdNativePot again here.
            if (TextUtils.isEmpty(requestIdExtra)) {
                // 缓存为空时直接从 wmAdNativePot 读取
                if (wmAdNativePot != null) {
                    requestIdExtra = wmAdNativePot.getRequestId();
                }
            }
            // The result may be null, in which case nothing is set on the adapter.
            Map<String, Object> mediaExtra = MediaExtraUtils.createMediaExtra(requestIdExtra);
            if (wmNativeAd != null && mediaExtra != null) {
                wmNativeAd.setMediaExtraInfo(mediaExtra);
            }
        } catch (Throwable e) {
            AdapterLogUtils.w(TAG, StringDecoder.decode("obujwf!sfrvftuJe!sfbe!gbjm-") + e);
        }
    }

    @Override
    public void onDestroy() {
        // After the superclass teardown, the pending init callback and the cached native request
        // id are dropped.
        super.onDestroy();
        wmiInitCallback = null;
        nativeRequestId = null;
    }

    /**
     * 初始化回调
     */
    public class InitCallback implements WMAdSdk.IInitCallback {
        /**
         * The config captured at init time, passed to doLoadAd on success, which reads the slot id
         * from it.
         */
        public MediationCustomServiceConfig callback;

        public InitCallback(MediationCustomServiceConfig loadListener) {
            this.callback = loadListener;
        }

        @Override
        public void onFail(String message) {
            // An init failure ends the load directly. doLoadAd is never reached, so no slot id or
            // render type is checked.
            callLoadFail(WMGMAdapterConstant.LOAD_ERROR,message);
        }

        @Override
        public void onSuccess() {
            AdapterLogUtils.d(TAG, StringDecoder.decode("beo!joju!tvddftt!)mpbeObujwfBe*"));
            // Resumes the load on whichever thread the SDK reports success on, using the context,
            // slot and mute flag that load stored.
            doLoadAd(callback);
        }
    }
}
