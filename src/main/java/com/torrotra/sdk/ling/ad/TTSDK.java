/*
 * Loads, prices, shows and tracks banner, full-screen, interstitial, native express, rewarded,
 * splash and video-flow ads through the imported ad SDK, and reports each step through HttpUtils
 * and the caller's NewLoadItemListener. Each public loadX call stores its request ids in fields.
 * It then waits on a pool thread until init's callback has set Common.isInitSuccessCSJ, and posts
 * loadXTemp to the main thread, which builds a slot, gets an r_2 and starts the load. The first of
 * load error, success or the three-second handler timeout claims the shared isCallBack flag, and
 * later outcomes return early. On success the optional bidding price is checked against priceCpm,
 * deduct is applied, success is reported, and show, click and close callbacks are bound to forward
 * to the caller's listener.
 */
package com.torrotra.sdk.ling.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.b_2;
import com.bytedance.sdk.openadsdk.c_2;
import com.bytedance.sdk.openadsdk.e0_2;
import com.bytedance.sdk.openadsdk.e_2;
import com.bytedance.sdk.openadsdk.g0_2;
import com.bytedance.sdk.openadsdk.n_2;
import com.bytedance.sdk.openadsdk.o_2;
import com.bytedance.sdk.openadsdk.r_2;
import com.bytedance.sdk.openadsdk.s_2;
import com.bytedance.sdk.openadsdk.w_2;
import com.bytedance.sdk.openadsdk.z_2;
import com.torrotra.sdk.ling.listener.CJBannerListener;
import com.torrotra.sdk.ling.listener.CJFullListener;
import com.torrotra.sdk.ling.listener.CJInterstitialListener;
import com.torrotra.sdk.ling.listener.CJNativeExpressListener;
import com.torrotra.sdk.ling.listener.CJRewardListener;
import com.torrotra.sdk.ling.listener.CJSplashListener;
import com.torrotra.sdk.ling.listener.CJVideoFlowListener;
import com.torrotra.sdk.ling.utils.AdType;
import com.torrotra.sdk.ling.utils.Common;
import com.torrotra.sdk.ling.utils.HttpUtils;
import com.torrotra.sdk.ling.utils.LogUtils;
import com.torrotra.sdk.ling.utils.NewLoadItemListener;
import com.torrotra.sdk.ling.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance keeps the state of its most recent load in public fields, so the callbacks of an
 * earlier load read whatever a later load on the same instance wrote.
 */
public class TTSDK {
    public Context context;
    public int adType;
    public String adTypeStr;
    /**
     * When true, a loaded ad is accepted only if its "price" extra is at least priceCpm, and that
     * price then replaces priceCpm.
     */
    public boolean isBidding;
    /**
     * Chooses when the rewarded server call is made: one second after the ad shows when true, or
     * when a valid reward arrives when false.
     */
    public boolean isServiceShow;
    /**
     * Set by whichever load outcome comes first (error, success, render failure, bidding rejection
     * or timeout), so that only that outcome is reported; each loadXTemp resets it to false before
     * it queues its timeout.
     */
    public boolean isCallBack;
    /**
     * Amount removed from the price out of 10000: with 1000 the reported price is 90 percent of
     * the accepted one.
     */
    public int deduct;
    public String extend;
    public String userId;
    public String posId;
    /**
     * Prefix used in every log line and report for this instance, fixed by the constructor.
     */
    public String plat;
    public String cjPosId;
    /**
     * Request id of the latest load; the timeout handler reports with this field, not with the id
     * carried in the message.
     */
    public String requestId;
    public e0_2 bannerAd;
    public View bannerView;
    public z_2 interstitialAd;
    public z_2 fullScreenVideoAd;
    public View nativeExpressView;
    public View videoFlowView;
    public e0_2 videoFlowAd;
    public e0_2 information;
    public g0_2 ttRewardVideoAd;
    public e_2 ttSplashAd;
    /**
     * Before a load it is the bidding floor set through setPriceCpm. After a success it holds the
     * price after deduct, and a later load on the same instance compares against that value.
     */
    public int priceCpm;
    /**
     * Listener of the latest load; the timeout handler calls it without a null check.
     */
    public NewLoadItemListener newLoadItemListener;

    /**
     * Picks the plat prefix once from Common.isGroMore, so changing that flag later does not
     * affect existing instances.
     */
    public TTSDK() {
        if (Common.isGroMore) {
            plat = "gm";
        } else {
            plat = "csj";
        }
    }

    /**
     * 初始化
     */
    public void init(Context context, String appKey) {
        // Start time captured for the callbacks, which log how long init took in milliseconds.
        long timeStart = System.currentTimeMillis();
        // The config is built by getTTAdConfig before s_2.c receives it, and the app key is stored
        // in Common after the call.
        s_2.c(context, getTTAdConfig(appKey)); //初始化
        Common.ttAppKey = appKey;
        // Only these callbacks move Common.isInitSuccessCSJ away from 0, and every loadX worker
        // spins until one of them has run, so init must be called before any load can proceed.
        s_2.f(new s_2.a_2() {
            @Override
            public void fail(int code, String msg) {
                // Value 2 marks a failed init, but it still releases the waiting loaders, which
                // then try to load anyway.
                Common.isInitSuccessCSJ = 2;
                long timeEnd = System.currentTimeMillis();
                LogUtils.logV("init-" + plat, "version-" + code + "-" + msg
                        + "-" + s_2.a().getSDKVersion() + ":"
                        + (timeEnd - timeStart));
            }

            @Override
            public void success() {
                // Value 1 marks success; the log line contains the SDK version and the elapsed
                // milliseconds.
                Common.isInitSuccessCSJ = 1;
                long timeEnd = System.currentTimeMillis();
                LogUtils.logV("init-" + plat, "version-" +
                        s_2.a().getSDKVersion() + ":"
                        + (timeEnd - timeStart));
            }
        });
    }

    /**
     * userId and extend are only read by the rewarded flow, which skips the server call when
     * userId is null or empty; returns this so the setters can be chained.
     */
    public TTSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    /**
     * Example: with deduct 500 and an accepted price of 200, the reported price is (int)(200 *
     * 9500 / 10000.0) = 190.
     */
    public TTSDK setDeduct(int deduct) {
        this.deduct = deduct;
        return this;
    }

    /**
     * Sets the floor used by bidding checks and the base price used for non-bidding loads; a
     * success overwrites it with the deducted value.
     */
    public TTSDK setPriceCpm(int priceCpm) {
        this.priceCpm = priceCpm;
        return this;
    }

    /**
     * Must be set before the load's success callback runs, because that callback reads it.
     */
    public TTSDK setIsBidding(boolean isBidding) {
        this.isBidding = isBidding;
        return this;
    }

    /**
     * Read when the rewarded ad shows and when the reward arrives, so it must be set before the ad
     * is shown.
     */
    public TTSDK setIsServiceShow(boolean isServiceShow) {
        this.isServiceShow = isServiceShow;
        return this;
    }

    /**
     * 穿山甲广告配置
     *
     * @param appKey 应用id
     * @return Config对象
     */
    private n_2 getTTAdConfig(String appKey) {
        // The personalised-ads value is the string "0" only when Common.offPersonal is set, and
        // "1" otherwise; it is embedded in a JSON array string.
        String offPersonal = "1";
        if (Common.offPersonal) {
            offPersonal = "0";
        }
        return new n_2.b_2()
                .b(appKey) //appId
                .n(Common.isGroMore)
                .f("[{\"name\":\"personal_ads_type\",\"value\":\"" + offPersonal + "\"}]") //设置广告个性化推荐开关     0-关 1-开
                .a(true)
                .k(false)
                .e(new w_2() {
                    @Override
                    public boolean isCanUseLocation() {  //是否允许SDK主动使用地理位置信息
                        // Returns the opposite of Common.privacyCompliance; the Android ID, phone
                        // state and Wi-Fi state permissions below follow the same rule.
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public Map<String, Object> userPrivacyConfig() {
                        // Returns an empty map when shaking is allowed; the "motion_info" entry is
                        // added only when Common.isOpenShake is false.
                        Map<String, Object> map = new HashMap<>();
                        if (!Common.isOpenShake) {
                            map.put("motion_info", "0");//off
                        }
                        return map;
                    }

                    @Override
                    public boolean isCanUseAndroidId() { //是否允许SDK主动使用ANDROID_ID
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean alist() {
                        // Unlike the other permissions, this one comes straight from
                        // Common.isCanUseAppList and ignores privacyCompliance.
                        return Common.isCanUseAppList;
                    }
                }).d();
    }

    /**
     * Runs on the main looper and receives only delayed timeout messages whose obj is the posId
     * String. Messages are never removed, so each one eventually runs and returns early if an
     * outcome has already set isCallBack.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String tempPosId = (String) msg.obj;
            // If a load has already finished, the timeout is ignored; otherwise the timeout
            // becomes the outcome, and a later SDK callback is then dropped by the same flag.
            if (isCallBack) {
                return;
            }
            isCallBack = true;
            LogUtils.logV(adTypeStr, plat + "-" + tempPosId + "----timeOut");
            HttpUtils.httpTaskError(plat, tempPosId, requestId, "timeOut");
            newLoadItemListener.onError(plat, tempPosId);
        }
    };

    //----------------------------------------------------Banner------------------------------------------------------------------------

    /**
     * 加载banner
     */

    public void loadBanner(Activity context, String cjPosId, String requestId, String posId, int adWidth, int adHeight, CJBannerListener listener, NewLoadItemListener newLoadItemListener) {
        // These fields are stored on the caller's thread before any work starts, so the timeout
        // handler and the callbacks see this load's ids.
        this.posId = posId;
        this.newLoadItemListener = newLoadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Banner;
        adTypeStr = "banner";
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 50 ms while init is still pending; an interrupt is swallowed and the
                // loop simply checks again.
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                // The first timeout message is queued from the worker thread. loadBannerTemp
                // queues a second one, and whichever fires first while isCallBack is false reports
                // the timeout.
                Message msg = new Message();
                msg.obj = posId;
                handler.sendMessageDelayed(msg, 3000L);
                // The actual load is posted to the main-looper handler, so the slot building and
                // the SDK calls run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerTemp(context, cjPosId, requestId, posId, adWidth, adHeight, listener, newLoadItemListener);
                    }
                });
            }
        });
    }

    public void loadBannerTemp(Activity activity, String cjPosId, String requestId, String posId, int adWidth, int adHeight, CJBannerListener listener, NewLoadItemListener newLoadItemListener) {
        // The request is reported before the null check, so a missing context is logged as a
        // request followed by an error.
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        LogUtils.logV(adTypeStr + "-load", plat + "-" + posId);
        // This checks the context field stored by loadBanner, not the activity parameter, which is
        // used for sizing and for the SDK call.
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        // The flag is cleared only here, on the main thread, so callbacks from a previous load
        // that arrive after this point can be taken as the outcome of the new load.
        isCallBack = false;
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg, 3000L);
        // Incoming sizes are in pixels and are converted to dp before the slot is built.
        adWidth = Utils.px2dip(activity, adWidth);
        adHeight = Utils.px2dip(activity, adHeight);
        b_2 adSlot = new b_2.b_3()
                .g(posId)
                .u(true)
                .b(1)
                .i(adWidth, adHeight) //期望模板广告view的size,单位dp
                .d(TTAdLoadType.PRELOAD)
                .a();
        // A null r_2 ends the load right away with an error report; no callback fires, and the
        // queued timeouts then find isCallBack still false.
        r_2 mTTAdNative = s_2.a().createAdNative(activity);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ttAdNative=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        mTTAdNative.loadBannerExpressAd(adSlot, new r_2.f() {
            @Override
            public void onError(int code, String message) {
                // Drops a late error after the timeout or after another outcome has already been
                // reported.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, code);
                LogUtils.logV("banner", plat + code + "---" + message);
                newLoadItemListener.onError(plat, posId);
            }

            @Override
            public void onNativeExpressAdLoad(List<e0_2> ads) {
                if (isCallBack) {
                    return;
                }
                // The load itself does not claim isCallBack; only the first ad is used, and the
                // outcome comes later from the render callbacks bound here, or from the timeout.
                bindBannerListener(activity, ads.get(0), requestId, cjPosId, listener, newLoadItemListener);
                ads.get(0).render();
            }
        });
    }

    private void bindBannerListener(Activity activity, e0_2 ad, String requestId, String cjPosId,
                                    CJBannerListener osetListener, NewLoadItemListener newLoadItemListener) {
        ad.setExpressInteractionListener(new e0_2.b_2() {
            @Override
            public void onAdClicked(View view, int type) {
                // Reports use the posId field at click time together with the requestId captured
                // when the listener was bound.
                HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                osetListener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                osetListener.onShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure counts as the load outcome just as an error does, and it is
                // guarded by the same flag.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, code);
                LogUtils.logV("banner", plat + code + "---" + msg);
                if (newLoadItemListener != null) {
                    newLoadItemListener.onError(plat, posId);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                bannerAd = ad;
                bannerView = ad.getExpressAdView();
                // Bidding flow: the ad's own price is read from its extra info and replaces the
                // configured floor, unless it is lower. Any exception while reading leaves the
                // price at 0.
                if (isBidding) {
                    int tempPrice = 0;
                    try {
                        Map maps = bannerAd.getMediaExtraInfo();
                        if (maps != null) {
                            Object price = maps.get("price");
                            // Only an Integer value is read; any other type leaves tempPrice at 0,
                            // which is rejected unless priceCpm is 0 or below.
                            if (price != null && price instanceof Integer) {
                                tempPrice = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Example: floor 300 and ad price 250 means rejection with an error report; ad
                    // price 400 means acceptance, and priceCpm becomes 400 before deduct.
                    if (tempPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + tempPrice + "-bidding-eCpm<后台设定");
                        if (newLoadItemListener != null) {
                            newLoadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = tempPrice;
                }
                // Applied on every success, bidding or not: priceCpm 400 with deduct 250 becomes
                // (int)(400 * 0.975) = 390, truncated toward zero.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // Unlike the error paths, this call has no null check on the listener.
                newLoadItemListener.onLoad(plat, posId, priceCpm);
            }
        });
        //dislike设置
        bindBannerDislike(activity, ad, osetListener);
    }

    //dislike icon设置
    private void bindBannerDislike(Activity activity, e0_2 ad, CJBannerListener osetListener) {
        // When the user picks a dislike reason, the banner is removed and destroyed; showing the
        // dislike UI and cancelling it do nothing.
        ad.setDislikeCallback(activity, new o_2.a_2() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                // View removal runs on the UI thread because the callback thread is not assumed.
                // bannerView is set in onRenderSuccess, before the banner can be shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerView.getParent() != null) {
                            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        }
                        osetListener.onClose();
                        ad.destroy();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 显示banner
     */
    public void showBanner(ViewGroup adContainerView) {
        // Does nothing until a render has succeeded; otherwise it clears the container first, so
        // the banner is its only child.
        if (bannerView != null) {
            adContainerView.removeAllViews();
            adContainerView.addView(bannerView);
        }
    }

    //----------------------------------------------full----------------------------------------------------------------------
    public void loadFull(Activity activity, String posId, String cjPosId, String requestId, CJFullListener listener, NewLoadItemListener newLoadItemListener) {
        // Same dispatch pattern as loadBanner: store the ids, wait for init on the pool thread,
        // queue a timeout, then run loadFullTemp on the main thread.
        this.posId = posId;
        this.newLoadItemListener = newLoadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = activity;
        adType = AdType.FullScreen;
        adTypeStr = "fullScreen";
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                Message msg = new Message();
                msg.obj = posId;
                handler.sendMessageDelayed(msg, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadFullTemp(activity, posId, cjPosId, requestId, listener, newLoadItemListener);
                    }
                });
            }
        });
    }

    public void loadFullTemp(Activity activity, String posId, String cjPosId, String requestId, CJFullListener listener, NewLoadItemListener newLoadItemListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg, 3000L);
        // Only posId and TTAdLoadType.LOAD go into the slot; no size is set for full-screen ads.
        b_2 adSlot = new b_2.b_3().g(posId).d(TTAdLoadType.LOAD).a();
        r_2 mTTAdNative = s_2.a().createAdNative(activity);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ttAdNative=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        mTTAdNative.loadFullScreenVideoAd(adSlot, new r_2.d() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, code);
                LogUtils.logV(adTypeStr, plat + code + "---" + message);
                newLoadItemListener.onError(plat, posId);
            }

            @Override
            public void onFullScreenVideoAdLoad(z_2 fullScreenVideoAd) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // The ad is stored before the bidding check, so the field is set even when the bid
                // is rejected.
                TTSDK.this.fullScreenVideoAd = fullScreenVideoAd;
                if (isBidding) {
                    int tempPrice = 0;
                    try {
                        Map maps = TTSDK.this.fullScreenVideoAd.getMediaExtraInfo();
                        if (maps != null) {
                            Object price = maps.get("price");
                            if (price != null && price instanceof Integer) {
                                tempPrice = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (tempPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + tempPrice + "-bidding-eCpm<后台设定");
                        if (newLoadItemListener != null) {
                            newLoadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = tempPrice;
                }
                // Same deduct formula as in the banner path: 1000 at deduct 2000 becomes 800.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                newLoadItemListener.onLoad(plat, posId, priceCpm);
                // The show and click listener is bound after onLoad is reported.
                bindFullListener(activity, requestId, cjPosId, fullScreenVideoAd, listener);
            }

            // Both cache callbacks are ignored; success is reported on load, not on cache.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(z_2 fullScreenVideoAd) {

            }
        });
    }

    private void bindFullListener(Activity activity, String requestId, String cjPosId, z_2 fullScreenVideoAd, CJFullListener listener) {
        // Maps show and click to reports plus the caller's callbacks, close to onClose and video
        // completion to onVideoEnd; skipping is ignored.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new z_2.a_2() {
            public void onAdShow() {
                HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                listener.onShow();
            }

            public void onAdVideoBarClick() {
                HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                listener.onClick();
            }

            public void onAdClose() {
                listener.onClose();
            }

            public void onVideoComplete() {
                listener.onVideoEnd();
            }

            public void onSkippedVideo() {
            }
        });
    }

    /**
     * Does nothing when no ad has loaded or after destroyFullScreen.
     */
    public void showFullScreen(Activity activity) {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Only clears the reference; no destroy call is made on the ad.
     */
    public void destroyFullScreen() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }
//--------------------------------------------Insert------------------------------------------------------------
    /**
     * 全屏广告加载
     */
    public void loadInterstitial(Context context, String cjPosId, String requestId, String posId, CJInterstitialListener listener, NewLoadItemListener newLoadItemListener) {
        // Uses the same full-screen video load as loadFull, but passes a plain Context and binds
        // listeners that do not forward video completion.
        this.posId = posId;
        this.newLoadItemListener = newLoadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Interstitial;
        adTypeStr = "interstitial";
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                Message msg = new Message();
                msg.obj = posId;
                handler.sendMessageDelayed(msg, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialTemp(context, cjPosId, requestId, posId, listener, newLoadItemListener);
                    }
                });
            }
        });
    }

    public void loadInterstitialTemp(Context context, String cjPosId, String requestId, String posId, CJInterstitialListener listener, NewLoadItemListener newLoadItemListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        // The null check uses the field, while the SDK call below uses the context parameter
        // passed through from loadInterstitial.
        if (this.context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg, 3000L);

        b_2 adSlot = new b_2.b_3()
                .g(posId)
                .d(TTAdLoadType.LOAD)
                .a();
        r_2 mTTAdNative = s_2.a().createAdNative(context);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ttAdNative=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        mTTAdNative.loadFullScreenVideoAd(adSlot, new r_2.d() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // The listener is notified before the error is reported, the reverse of the other
                // error paths.
                newLoadItemListener.onError(plat, posId);
                LogUtils.logV("Interstitial", plat + "-" + posId + "-" + code + "---" + message);
                HttpUtils.httpTaskError(plat, posId, requestId, code);
            }

            @Override
            public void onFullScreenVideoAdLoad(z_2 ttFullScreenVideoAd) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                interstitialAd = ttFullScreenVideoAd;
                if (isBidding) {
                    int tempPrice = 0;
                    try {
                        Map maps = TTSDK.this.interstitialAd.getMediaExtraInfo();
                        if (maps != null) {
                            Object price = maps.get("price");
                            if (price != null && price instanceof Integer) {
                                tempPrice = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (tempPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + tempPrice + "-bidding-eCpm<后台设定");
                        if (newLoadItemListener != null) {
                            newLoadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = tempPrice;
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // Here the listener is bound before onLoad, so it is in place if the caller shows
                // the ad from inside onLoad.
                bindInsertListener(context, cjPosId, requestId, ttFullScreenVideoAd, listener, newLoadItemListener);
                newLoadItemListener.onLoad(plat, posId, priceCpm);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(z_2 ttFullScreenVideoAd) {
            }
        });
    }

    private void bindInsertListener(Context context, String cjPosId, String requestId, z_2 ttFullScreenVideoAd,
                                    CJInterstitialListener listener, NewLoadItemListener newLoadItemListener) {
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new z_2.a_2() {
            @Override
            public void onAdShow() {
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                listener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                listener.onClick();
            }

            @Override
            public void onAdClose() {
                listener.onClose();
            }

            // Video completion is ignored, and CJInterstitialListener gets no end-of-video event.
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    /**
     * Logs the show attempt and whether an ad was present; with no ad it only logs.
     */
    public void showInterstitial(Activity context) {
        LogUtils.logV(adTypeStr, plat + "-" + posId + "-showInterstitial");
        if (interstitialAd != null) {
            interstitialAd.showFullScreenVideoAd(context);
        } else {
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-interstitialAd=null");
        }
    }

    /**
     * Clears the reference only, like destroyFullScreen.
     */
    public void destroyInterstitial() {
        LogUtils.logV(adTypeStr, plat + "-" + posId + "-destroy");
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    //----------------------------------------------Native Express------------------------------------------------------------------------
    public void loadNativeExpress(Context context, String requestId, String cjPosId, int adWidth, int adHeight,
                                  int adLoadNum, String posId, CJNativeExpressListener listener, NewLoadItemListener newLoadItemListener) {
        // Stores the ids and dispatches in the same way as the other loaders; adLoadNum is passed
        // through to loadNativeExpressTemp.
        this.posId = posId;
        this.newLoadItemListener = newLoadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.NativeExpress;
        adTypeStr = "nativeExpress";
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                Message msg = new Message();
                msg.obj = posId;
                handler.sendMessageDelayed(msg, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadNativeExpressTemp(context, requestId, cjPosId, adWidth, adHeight, adLoadNum, posId, listener, newLoadItemListener);
                    }
                });
            }
        });
    }

    public void loadNativeExpressTemp(Context context, String requestId, String cjPosId, int adWidth, int adHeight,
                                      int adLoadNum, String posId, CJNativeExpressListener listener, NewLoadItemListener newLoadItemListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (this.context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg, 3000L);
        // Sets the posId field again to the same value loadNativeExpress stored.
        this.posId = posId;
        adWidth = Utils.px2dip(context, adWidth);
        adHeight = Utils.px2dip(context, adHeight);
        // The template size comes in as pixels and is converted to dp; the image size is always
        // 640 by 320, whatever the request.
        b_2 adSlot = new b_2.b_3()
                .g(posId)
                .u(true)
                .i(adWidth, adHeight) //期望模板广告view的size,单位dp
                .l(640, 320) //期望的图片宽高
                .b(1)
                .a();
        r_2 mTTAdNative = s_2.a().createAdNative(context);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ttAdNative=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        mTTAdNative.loadNativeExpressAd(adSlot, new r_2.f() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, code);
                LogUtils.logV(adTypeStr, plat + code + "---" + message);
                newLoadItemListener.onError(plat, posId);
            }

            @Override
            public void onNativeExpressAdLoad(List<e0_2> ad) {
                if (isCallBack) {
                    return;
                }
                // An empty or null list ends the load as an error without an HTTP error report.
                if (ad == null || ad.size() == 0) {
                    LogUtils.logV(adTypeStr, plat + "---" + "list.size()=0");
                    isCallBack = true;
                    newLoadItemListener.onError(plat, posId);
                    return;
                }
                // The listener is bound before render so no render callback is missed; the view
                // and the ad are stored after render is called.
                bindInformationListener(context, requestId, cjPosId, ad.get(0), newLoadItemListener, listener);
                ad.get(0).render(); //调用render开始渲染广告
                // Tags the view with the string "0" before it is stored in nativeExpressView.
                ad.get(0).getExpressAdView().setTag("0");
                nativeExpressView = ad.get(0).getExpressAdView();
                information = ad.get(0);
            }
        });
    }

    private void bindInformationListener(Context activity, String requestId, String cjPosId, e0_2 ttNativeExpressAd,
                                         NewLoadItemListener newLoadItemListener, CJNativeExpressListener listener) {
        ttNativeExpressAd.setExpressInteractionListener(new e0_2.b_2() {
            @Override
            public void onAdClicked(View view, int type) {
                HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                listener.onClick(ttNativeExpressAd.getExpressAdView());
            }

            @Override
            public void onAdShow(View view, int type) {
                HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                listener.onShow(ttNativeExpressAd.getExpressAdView());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged and does not claim isCallBack, so the load ends
                // through the timeout unless another outcome arrives.
                LogUtils.logV("NativeExpress", plat + code + "---" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The success check runs on render, not on load, so bidding and the price apply to
                // an ad that has already rendered.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                if (isBidding) {
                    int tempPrice = 0;
                    try {
                        Map maps = ttNativeExpressAd.getMediaExtraInfo();
                        if (maps != null) {
                            Object price = maps.get("price");
                            if (price != null && price instanceof Integer) {
                                tempPrice = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (tempPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + tempPrice + "-bidding-eCpm<后台设定");
                        if (newLoadItemListener != null) {
                            newLoadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = tempPrice;
                }
                // Same deduct arithmetic as elsewhere; the cast to double avoids integer division,
                // so 600 at deduct 100 gives 594.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / (double) 10000));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                newLoadItemListener.onLoad(plat, posId, priceCpm);
            }
        });
        //dislike设置
        bindInformationDislike(activity, requestId, cjPosId, ttNativeExpressAd, listener);
    }

    private void bindInformationDislike(Context context, String requestId, String cjPosId, e0_2 information,
                                        CJNativeExpressListener listener) {
        // Dislike is bound only when the context is an Activity; with any other context, selecting
        // a dislike reason has no handler here.
        if (context instanceof Activity) {
            //dislike设置
            information.setDislikeCallback((Activity) context, new o_2.a_2() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Passes the view to the caller but neither removes nor destroys it, unlike
                    // the banner dislike.
                    listener.onClose(information.getExpressAdView());
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Destroys the ad but keeps the reference in information and nativeExpressView.
     */
    public void destroyInformation() {
        if (information != null) {
            information.destroy();
        }
    }

    //-----------------------------------------Reward video--------------------------------------------------------------
    /**
     * 加载激励视频广告
     */
    public void loadReward(Context context, String posId, String cjPosId, String requestId,
                           CJRewardListener listener, NewLoadItemListener newLoadItemListener) {
        // Stores the ids and dispatches as the other loaders do, then runs loadRewardTemp on the
        // main thread.
        this.posId = posId;
        this.newLoadItemListener = newLoadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Reward;
        adTypeStr = "reward";
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                Message msg = new Message();
                msg.obj = posId;
                handler.sendMessageDelayed(msg, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardTemp(context, posId, cjPosId, requestId, listener, newLoadItemListener);
                    }
                });
            }
        });
    }

    public void loadRewardTemp(Context context, String posId, String cjPosId, String requestId,
                               CJRewardListener listener, NewLoadItemListener newLoadItemListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (this.context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg, 3000L);
        // The slot size is the screen size from Common.width and Common.height, converted to dp.
        b_2 adSlot = new b_2.b_3()
                .g(posId)
                .i(Utils.px2dip(context, Common.width), Utils.px2dip(context, Common.height))
                .q(1)
                .a();
        r_2 mTTAdNative = s_2.a().createAdNative(context);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ttAdNative=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        mTTAdNative.loadRewardVideoAd(adSlot, new r_2.g_2() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, code);
                LogUtils.logV("reward", plat + "-" + posId + "-" + code + "---" + message);
                if (newLoadItemListener != null) {
                    newLoadItemListener.onError(plat, posId);
                }
            }

            @Override
            public void onRewardVideoAdLoad(g0_2 rewardVideoAd) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // Stored before the bidding check, so a rejected ad stays in ttRewardVideoAd.
                ttRewardVideoAd = rewardVideoAd;
                if (isBidding) {
                    int tempPrice = 0;
                    try {
                        Map maps = ttRewardVideoAd.getMediaExtraInfo();
                        if (maps != null) {
                            Object price = maps.get("price");
                            if (price != null && price instanceof Integer) {
                                tempPrice = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (tempPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + tempPrice + "-bidding-eCpm<后台设定");
                        if (newLoadItemListener != null) {
                            newLoadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = tempPrice;
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // The reward listener is bound before onLoad, and onLoad is null-checked on this
                // path.
                bindRewardVideo(context, cjPosId, requestId, rewardVideoAd, listener);
                if (newLoadItemListener != null) {
                    newLoadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(g0_2 rewardVideoAd) {
            }
        });
    }

    private void bindRewardVideo(Context context, String cjPosId, String requestId, g0_2 ttRewardedAd,
                                 CJRewardListener listener) {
        // Show and click are reported and forwarded; close and video completion are forwarded;
        // reward arrival may trigger the server call and then onReward.
        ttRewardedAd.setRewardAdInteractionListener(new g0_2.a_2() {
            public void onAdShow() {
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                // The caller receives onShow followed at once by onVideoStart, because both come
                // from the single show event.
                if (listener != null) {
                    listener.onShow();
                    listener.onVideoStart();
                }
                // Server-side crediting at show time needs isServiceShow and a non-empty userId;
                // otherwise it waits for onRewardArrived.
                if (isServiceShow && userId != null && !userId.equals("")) {
                    Common.fixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Waits one second off the main thread before the call; an
                                // interrupt ends the wait early and the call still runs.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            // The timestamp is in whole seconds, and the same value is sent and
                            // hashed, so both must come from this one reading.
                            long timeStamp = System.currentTimeMillis() / 1000;
                            // The signature is the MD5 of cjPosId, requestId, timestamp, userId
                            // and Common.getSecret() joined in that order with no separators;
                            // changing the order changes the hash.
                            String hashLengthBefore20 = Utils.getMD5(cjPosId + requestId + timeStamp + userId + Common.getSecret());
                            new HttpUtils().httpRewardService(context, timeStamp, cjPosId, userId, extend, requestId, hashLengthBefore20);
                        }
                    });
                }
            }

            @Override
            public void onAdVideoBarClick() {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoEnd();
                }
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Nothing happens for an invalid reward. When it is valid, the server call runs
                // here only if it did not already run at show time.
                if (isRewardValid) {
                    if (!isServiceShow && userId != null && !userId.equals("")) {
                        long timeStamp = System.currentTimeMillis() / 1000;
                        String hashLengthBefore20 = Utils.getMD5(cjPosId + requestId + timeStamp + userId + Common.getSecret());
                        new HttpUtils().httpRewardService(context, timeStamp, cjPosId, userId, extend, requestId, hashLengthBefore20);
                    }
                    if (listener != null) {
                        // The caller gets the MD5 of requestId followed by the secret as a token,
                        // whether or not the server call ran.
                        listener.onReward(Utils.getMD5(requestId + Common.getSecret()));
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
            }

            // The verify callback is ignored; reward handling rests on onRewardArrived alone.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Does nothing when no ad has loaded or after destroyReward.
     */
    public void showRewardAd(Activity context) {
        if (ttRewardVideoAd != null) {
            ttRewardVideoAd.showRewardVideoAd(context);
        }
    }

    /**
     * Only drops the reference; the ad object gets no destroy call.
     */
    public void destroyReward() {
        if (ttRewardVideoAd != null) {
            ttRewardVideoAd = null;
        }
    }

    //------------------------------------------------------Splash--------------------------------------------------------------

    /**
     * 开屏
     */
    public void loadSplash(Context context, String cjPosId, String requestId, String posId, int adWidth, int adHeight, CJSplashListener listener, NewLoadItemListener newLoadItemListener) {
        // Stores the ids and dispatches in the same way as the other loaders; the splash sizes are
        // passed on unchanged.
        this.posId = posId;
        this.newLoadItemListener = newLoadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Splash;
        adTypeStr = "splash";
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                Message msg = new Message();
                msg.obj = posId;
                handler.sendMessageDelayed(msg, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadSplashTemp(context, cjPosId, requestId, posId, adWidth, adHeight, listener, newLoadItemListener);
                    }
                });
            }
        });
    }

    public void loadSplashTemp(Context context, String cjPosId, String requestId, String posId, int adWidth, int adHeight, CJSplashListener listener, NewLoadItemListener newLoadItemListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (this.context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg, 3000L);
        // adWidth and adHeight go to the builder as given, with no pixel-to-dp conversion, unlike
        // the banner path.
        b_2 adSlot = new b_2.b_3()
                .g(posId) //广告位id
                .u(true)
                .l(adWidth, adHeight) //期望的图片宽高
                .a();
        r_2 mTTAdNative = s_2.a().createAdNative(context);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ttAdNative=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        // The extra 1000 argument is passed to loadSplashAd as is.
        mTTAdNative.loadSplashAd(adSlot, new r_2.a_2() {
            @Override
            public void onSplashRenderSuccess(e_2 ad) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // A null ad after the flag is claimed is treated as a failed load.
                if (ad == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV("splash", plat + "ad=null" + "---");
                    if (TTSDK.this.newLoadItemListener != null) {
                        TTSDK.this.newLoadItemListener.onError(plat, posId);
                    }
                    return;
                }
                if (isBidding) {
                    int tempPrice = 0;
                    try {
                        Map maps = ad.getMediaExtraInfo();
                        if (maps != null) {
                            Object price = maps.get("price");
                            if (price != null && price instanceof Integer) {

                                tempPrice = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (tempPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + tempPrice + "-bidding-eCpm<后台设定");
                        if (newLoadItemListener != null) {
                            newLoadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = tempPrice;
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // The ad is stored only after bidding passes, so showSplash shows nothing after a
                // rejection.
                ttSplashAd = ad;
                TTSDK.this.newLoadItemListener.onLoad(plat, posId, priceCpm);
                bindSplashListener(context, ad, requestId, cjPosId, listener);
            }

            @Override
            public void onSplashRenderFail(e_2 ad, c_2 error) {
                // Render failure and load failure are handled the same way: claim the flag, report
                // the error code, notify the caller, then log.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, error.getCode());
                if (TTSDK.this.newLoadItemListener != null) {
                    TTSDK.this.newLoadItemListener.onError(plat, posId);
                }
                LogUtils.logV("splash", plat + "-" + posId + "-" + error.getCode() + "---" + error.getMsg());
            }

            @Override
            public void onSplashLoadFail(c_2 error) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, error.getCode());
                if (TTSDK.this.newLoadItemListener != null) {
                    TTSDK.this.newLoadItemListener.onError(plat, posId);
                }
                LogUtils.logV("splash", plat + "-" + posId + "-" + error.getCode() + "---" + error.getMsg());
            }

            // Load success is ignored, so the outcome always waits for a render callback or the
            // timeout.
            @Override
            public void onSplashLoadSuccess(e_2 ad) {
            }

        }, 1000);
    }

    private void bindSplashListener(Context context, e_2 ttSplashAd, String requestId, String cjPosId,
                                    CJSplashListener listener) {
        // Click and show are reported and forwarded; close is forwarded whatever the close type.
        ttSplashAd.setSplashAdListener(new e_2.a_2() {
            @Override
            public void onSplashAdClick(e_2 ad) {
                HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onSplashAdShow(e_2 ad) {
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onSplashAdClose(e_2 ad, int closeType) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /**
     * Replaces whatever the container held with the splash view; does nothing before a successful
     * render or after destroySplash.
     */
    public void showSplash(ViewGroup adContainerView) {
        if (ttSplashAd != null) {
            adContainerView.removeAllViews();
            adContainerView.addView(ttSplashAd.getSplashView());
        }
    }

    /**
     * Only clears the reference.
     */
    public void destroySplash() {
        if (ttSplashAd != null) {
            ttSplashAd = null;
        }
    }

    //---------------------------------视频流-------------------------------------------------------------------------
    public void loadVideoFlow(Activity activity, String posId, String requestId, String cjPosId,
                              int adWidth, int adHeight, CJVideoFlowListener listener,
                              NewLoadItemListener newLoadItemListener) {
        // Stores the ids and dispatches as the other loaders do; the activity is also the context
        // checked by loadVideoFlowTemp.
        this.posId = posId;
        this.newLoadItemListener = newLoadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = activity;
        adType = AdType.VideoFlow;
        adTypeStr = "videoFlow";
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
                Message msg = new Message();
                msg.obj = posId;
                handler.sendMessageDelayed(msg, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadVideoFlowTemp(activity, posId, requestId, cjPosId, adWidth, adHeight, listener, newLoadItemListener);
                    }
                });
            }
        });
    }

    public void loadVideoFlowTemp(Activity activity, String posId, String requestId, String cjPosId,
                                  int adWidth, int adHeight, CJVideoFlowListener listener,
                                  NewLoadItemListener newLoadItemListener) {
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        isCallBack = false;
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg, 3000L);
        // Width and height are converted from pixels to dp for the slot.
        b_2 adSlot = new b_2.b_3()
                .g(posId)
                .i(Utils.px2dip(activity, adWidth), Utils.px2dip(activity, adHeight))
                .b(1)
                .a();
        r_2 mTTAdNative = s_2.a().createAdNative(activity);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ttAdNative=null");
            if (newLoadItemListener != null) {
                newLoadItemListener.onError(plat, posId);
            }
            return;
        }
        // Draw-feed express ads come back as a list, and only the first one is used.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new r_2.f() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, code);
                LogUtils.logV("VideoFlow", plat + "-" + posId + "-" + code + "---" + message);
                newLoadItemListener.onError(plat, posId);
            }

            @Override
            public void onNativeExpressAdLoad(List<e0_2> ads) {
                if (isCallBack) {
                    return;
                }
                // The flag is claimed as soon as the list arrives, so the outcome does not depend
                // on render.
                isCallBack = true;
                if (ads == null || ads.size() == 0) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "size=0");
                    LogUtils.logV("VideoFlow", plat + "---size=0");
                    newLoadItemListener.onError(plat, posId);
                    return;
                }
                // Stored before the bidding check, so destroyVideoFlow can still reach it after a
                // rejection.
                videoFlowAd = ads.get(0);
                if (isBidding) {
                    int tempPrice = 0;
                    try {
                        Map maps = videoFlowAd.getMediaExtraInfo();
                        if (maps != null) {
                            Object price = maps.get("price");
                            if (price != null && price instanceof Integer) {
                                tempPrice = Integer.valueOf(price.toString());
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (tempPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + tempPrice + "-bidding-eCpm<后台设定");
                        if (newLoadItemListener != null) {
                            newLoadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    priceCpm = tempPrice;
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // The view is stored only after bidding passes, and every video callback passes
                // this same view to the caller.
                videoFlowView = videoFlowAd.getExpressAdView();
                // Start, pause, resume and completion are forwarded to the caller; load, progress
                // and retry are ignored, and errors are only logged.
                videoFlowAd.setVideoAdListener(new e0_2.c_2() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        LogUtils.logV("VideoFlow", plat + errorCode + "--" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        listener.onVideoStart(videoFlowView);
                    }

                    @Override
                    public void onVideoAdPaused() {
                        listener.onVideoPaused(videoFlowView);
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        listener.onVideoResume(videoFlowView);
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                        listener.onVideoCompleted(videoFlowView);
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                videoFlowAd.setCanInterruptVideoPlay(true);
                videoFlowAd.setExpressInteractionListener(new e0_2.a_2() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        HttpUtils.httpTaskClick(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        listener.onClick(videoFlowView);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        HttpUtils.httpTaskShow(activity, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                        listener.onShow(videoFlowView);
                    }

                    // Render results are ignored, so a render failure after onLoad reaches neither
                    // the caller nor a report.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }

                    @Override
                    public void onAdDismiss() {

                    }
                });
                videoFlowAd.render(); //调用此方法开始渲染广告
                // onLoad is sent right after render is requested, without waiting for it to
                // finish.
                newLoadItemListener.onLoad(plat, posId, priceCpm);
            }
        });
    }

    /**
     * Returns the view stored when the native express list arrived, whether or not rendering or
     * bidding succeeded.
     */
    public View getNativeExpressView() {
        return nativeExpressView;
    }

    /**
     * Stays null until a video-flow ad has passed bidding.
     */
    public View getVideoFlowView() {
        return videoFlowView;
    }

    /**
     * Destroys the ad but keeps both videoFlowAd and videoFlowView set.
     */
    public void destroyVideoFlow() {
        if (videoFlowAd != null) {
            videoFlowAd.destroy();
        }
    }

    /**
     * After a success this is the price after bidding and deduct; before any success it is the
     * floor passed to setPriceCpm.
     */
    public int getPriceCpm() {
        return priceCpm;
    }
}
