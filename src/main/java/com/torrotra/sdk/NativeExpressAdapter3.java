/*
 * Adapts a CJNativeExpress feed ad to the BaseAdAdapter lifecycle. load2 checks the context and
 * the SDK's presence, then initialises the SDK through AdSdkInitializer2 with adId, and only on
 * success creates the ad and requests it with height, width and spaceId. Load success stores the
 * returned view and notifies the base class; show, click and close callbacks go first to the base
 * adapter's notify methods and then to the interaction listener, if set. getNativeAdList hands out
 * a NativeAdDataWrapper over this adapter and the stored view, and release destroys the ad.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.CJNativeExpress;
import com.torrotra.sdk.ling.listener.CJNativeExpressListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息流模板广告适配器类
 */
public class NativeExpressAdapter3 extends BaseAdAdapter {

    /**
     * Assigned before the request is sent and cleared only by release. getNativeAdList tests this
     * field alone; isReady also requires a loaded view.
     */
    private CJNativeExpress expressAd;
    /**
     * Set only by loadSuccess; isReady needs it non-null, and release does not clear it.
     */
    private View adView;

    /**
     * Set through setInteractionListener and may stay null; each callback checks it before use.
     */
    private HXNativeAdInteractionListener interactionListener;

    public NativeExpressAdapter3(Context context, AdParams2 params, HXNativeAdapterListener listener) {
        super(context, params, listener);
    }

    /**
     * 触发广告加载
     *
     * @param adapter
     */
    private static void triggerLoad(NativeExpressAdapter3 adapter) {
        adapter.loadExpressAd();
    }

    /**
     * 加载信息流广告
     */
    private void loadExpressAd() {
        try {
            expressAd = new CJNativeExpress();
            // The view comes back through loadSuccess; the arguments go in height, width, spaceId
            // order.
            expressAd.loadAd(context, height, width, spaceId, new CJNativeExpressListener() {

                @Override
                public void loadSuccess(View view) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " loadSuccess");
                    // Stored before notifyAdLoadSucceed, so isReady already returns true when
                    // success is reported.
                    adView = view;
                    // 广告返回成功
                    notifyAdLoadSucceed();
                }

                @Override
                public void onClose(View view) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onClose");

                    // 广告关闭
                    notifyAdClosed();
                    if (interactionListener != null) interactionListener.onAdClosed();
                }

                @Override
                public void onShow(View view) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onShow");

                    // 广告请求成功后曝光上报
                    notifyAdExposed();
                    if (interactionListener != null) {
                        interactionListener.onAdExposed();
                    }
                }

                @Override
                public void onClick(View view) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onClick");
                    // 广告点击上报
                    notifyAdClicked();
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }

                @Override
                public void onError(String code, String message) {
                    // No view is stored on error, so isReady stays false; the code and message
                    // pass through unchanged.
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onError code:" + code + ";message:" + message);
                    // 广告请求失败上报
                    notifyLoadFailed(new HXErrorInfo(code, message));
                }
            });
        } catch (Exception e) {
            // An exception while creating or requesting the ad is printed and reported as a load
            // failure.
            e.printStackTrace();
            // The exception's message becomes the error message, under the render error code.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void load2() {
        if (context == null) {
            // The context-null code is used as both code and message.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        if (!AdSdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " loadNativeAd spaceId:" + spaceId);

        // An init failure becomes a load failure with its integer code turned into a string, and
        // no ad object is created.
        AdSdkInitializer2.getInstance().init(adId, new SdkInitCallback3() {
            @Override
            public void onInitSuccess() {
                // 初始化成功后请求广告
                triggerLoad(NativeExpressAdapter3.this);
            }

            @Override
            public void onInitFail(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code + "", message));
            }
        });
    }

    @Override
    public int getEcpm() {
        try {
            // The SDK price is used only once an ad exists and status has left stateIdle;
            // otherwise, or if reading it throws, defaultEcpm is returned.
            if (expressAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            } else {
                return adjustPrice(expressAd.getEcpm());
            }
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    // 不支持竞价结果回传
    @Override
    public void sendBidWin(Map<String, Object> option) {
        String tag = SdkConstants.logTag;
    }

    // 不支持竞价结果回传
    @Override
    public void sendBidLoss(Map<String, Object> option) {
        String tag = SdkConstants.logTag;
    }

    @Override
    public boolean isReady() {
        // Needs both the ad instance and a view from loadSuccess, so a pending or failed request
        // reports not ready.
        return expressAd != null && adView != null;
    }

    @Override
    public List<HXNativeAdData> getNativeAdList() {
        if (expressAd == null) {
            // Null, not an empty list, when no request has created an ad.
            return null;
        }
        List<HXNativeAdData> list = new ArrayList<>();
        // Always one entry; its view is null if loadSuccess has not run yet.
        list.add(new NativeAdDataWrapper(this, adView));
        return list;
    }

    /**
     * 设置交互监听
     *
     * @param listener
     */
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void release() {
        try {
            // Destroy runs inside try so super.release still runs if it throws, though the field
            // then keeps its value.
            if (expressAd != null) {
                expressAd.destroy();
            }
            expressAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
