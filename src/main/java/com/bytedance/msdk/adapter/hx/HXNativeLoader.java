/*
 * Loads HX native ads for the mediation layer and wraps each returned item as an HXExpressAd. load
 * validates its inputs and reads an optional timeout synchronously, then on the thread pool works
 * out the requested size, builds a one-ad request and starts the SDK load; the listener converts
 * the result into mediation load callbacks. The stored HXNativeAd is shared with the bid result
 * notices and onDestroy, and mDestroyed under the loader's lock stops a late load from storing an
 * ad after destroy.
 */
package com.bytedance.msdk.adapter.hx;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.torrotra.sdk.ad.nativead.HXNativeAd;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ad.model.AdData;

public class HXNativeLoader extends MediationCustomNativeLoader {

    /**
     * Request timeout; it stays 5000 unless the service extra supplies a non-zero value.
     */
    private int timeout = 5000;
    /**
     * Set on the pool thread before loadAd and read by the SDK callbacks and the bid notices.
     */
    private volatile HXNativeAd mHXNativeAd; // 设置interstitialAd成员变量

    private boolean mDestroyed;

    @Override
    public void load(Context context, AdSlot adSlot, final com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // Codes 10001 and 10002 are reported synchronously; 10003 covers anything thrown while
            // reading the config, such as malformed JSON, or while building the request.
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
            // Parsed as in the interstitial loader: {"timeout":3000} gives 3000, and 0 or a
            // missing key keeps 5000.
            if (!TextUtils.isEmpty(serviceExtra)) {
                JSONObject jsStr = new JSONObject(serviceExtra);
                if (jsStr.has("timeout")) {
                    // This local shadows the field only inside the block; the runnable later reads
                    // the field.
                    long timeout = 0;
                    timeout = jsStr.getLong("timeout");
                    if (0 != timeout) {
                        this.timeout = jsStr.getInt("timeout");
                    }
                }
            }
            HXGMLogUtil.i("HXSDKAdapter", "loadNativeAd spaceId: " + spaceId);
            HXGMThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The slot values serve as the starting size, and the media extras keys
                        // below replace them when present.
                        int expressAdWidth = adSlot.u();
                        int expressAdHeight = adSlot.t();

                        //获取adData
                        AdData adData = adSlot.w();
                        if (null != adData) {
                            //获取媒体透传的信息
                            Map<String, Object> mediaExtraInfo = adData.getExtraObject();
                            if (null != mediaExtraInfo) {
                                //如果可以，获取期望的模板渲染宽高
                                if (mediaExtraInfo.containsKey("hx_ad_width")) {
                                    // The cast needs an Integer value; a Long, a String or a null
                                    // value throws, and the catch below reports 10003.
                                    expressAdWidth = (int) mediaExtraInfo.get("hx_ad_width");
                                }
                                if (mediaExtraInfo.containsKey("hx_ad_height")) {
                                    expressAdHeight = (int) mediaExtraInfo.get("hx_ad_height");
                                }
                            }
                        }

                        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
                        builder.setSpaceId(spaceId);
                        // 设置codeID
                        builder.setWidth(expressAdWidth); //广告的宽
                        builder.setHeight(expressAdHeight); //广告的高
                        builder.setTimeout(timeout); // 设置超时时间
                        // Only one ad is requested, so the success list usually holds a single
                        // item.
                        builder.setCount(1);// 一次拉取的广告数量
                        final HXNativeAd nativeAd = new HXNativeAd(context, builder.build(), new HXNativeAdListener() {
                            @Override
                            public void onAdLoadSucceed(final List<HXNativeAdData> list) {
                                try {
                                    // The eCPM is read once from the loader-level ad and given to
                                    // every wrapped item. An empty list still reports success with
                                    // an empty list, and a null list or a cleared field throws and
                                    // is caught with no callback.
                                    HXGMLogUtil.e("HXSDKAdapter", " loadNativeAd onAdLoadSucceed ecpm:" + mHXNativeAd.getEcpm());
                                    int ecpm = mHXNativeAd.getEcpm();

                                    List<MediationCustomNativeAd> adapterBaseList = new ArrayList<>();
                                    for (HXNativeAdData ad : list) {
                                        adapterBaseList.add(new HXExpressAd(ecpm, ad));// 这里添加到集合
                                    }

                                    callLoadSuccess(adapterBaseList);// 回调加载成功
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                                // The defaults -1 and null remain when the error info is null or
                                // its code is not numeric; for example, "abc" gives (-1, null).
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
                                HXGMLogUtil.e("HXSDKAdapter", " loadNativeAd onAdLoadFailed code:" + code + ";message:" + message);
                                callLoadFail(code, message); // 回调加载失败
                            }
                        });

                        // The shared lock with onDestroy ensures that an ad built after destroy is
                        // destroyed here rather than stored and loaded.
                        synchronized (HXNativeLoader.this) {
                            if (mDestroyed) {
                                nativeAd.destroy();
                                return;
                            }
                            mHXNativeAd = nativeAd;
                            nativeAd.loadAd(); // 加载广告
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
        synchronized (this) {
            // The flag is set under the lock so that a pending pool task sees it before storing
            // its ad.
            mDestroyed = true;
            if (mHXNativeAd != null) {
                mHXNativeAd.destroy();
            }

            mHXNativeAd = null;
        }
    }

    /**
     * 发送竞胜通知
     */
    private void sendWinNotificationWithInfo() {
        try {
            if (mHXNativeAd == null) {
                return;
            }

            // The win notice uses the SDK's own eCPM as the win price.
            int ecpm = mHXNativeAd.getEcpm();
            Map<String, Object> map = new HashMap<>();
            map.put("winPrice", ecpm);
            mHXNativeAd.sendWinNotice(map);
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
            if (mHXNativeAd == null) {
                return;
            }

            Map<String, Object> map = new HashMap<>();

            // The mediation loss reason 10001 is sent as 2, the reason 1 as 1, and any other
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

            // The price is included only when it is positive and is truncated to int, so 99.7
            // becomes 99.
            if (lossWinPrice > 0) {
                map.put("winPrice", (int) lossWinPrice);
            }

            mHXNativeAd.sendLossNotice(map);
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
