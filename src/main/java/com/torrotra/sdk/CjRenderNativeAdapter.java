/*
 * Loads a rendered native ad through a third-party render SDK and exposes it as a one-item unified
 * ad list. load2 checks the context and whether the SDK is present, then initializes the SDK with
 * a callback. Only a successful init leads to loadAdInternal, which creates the render object and
 * starts loading. Load, show, click and error callbacks update the adLoaded flag and call the base
 * class notify methods. Show and click also reach the interaction listener, which callers may set
 * at any time.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.ling.CJRenderNative;
import com.torrotra.sdk.ling.listener.CJRenderListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CjRenderNativeAdapter extends BaseAdAdapter {
    private CJRenderNative renderNative;
    private HXUnifiedNativeAdInteractionListener interactionListener;
    /**
     * Declared volatile, so a value written inside an SDK callback is visible to isReady on any
     * thread. It is true only between onLoad and a later error or reload.
     */
    private volatile boolean adLoaded;

    public CjRenderNativeAdapter(Context context, AdParams2 adParams, HXUnifiedNativeAdapterListener listener) {
        super(context, adParams, listener);
    }

    /**
     * Static hook the init callback uses to start the private load method.
     */
    public static void startLoad(CjRenderNativeAdapter adapter) {
        adapter.loadAdInternal();
    }

    public static HXUnifiedNativeAdInteractionListener getInteractionListener(CjRenderNativeAdapter adapter) {
        return adapter.interactionListener;
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!AdSdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        // An init failure becomes a load failure with the numeric code turned into a string, for
        // example code 3 becomes "3".
        AdSdkInitializer2.getInstance().init(adId, new SdkInitCallback3() {
            @Override
            public void onInitSuccess() {
                startLoad(CjRenderNativeAdapter.this);
            }

            @Override
            public void onInitFail(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    /**
     * An exception while creating or starting the load is printed and notified as a load failure.
     */
    private void loadAdInternal() {
        // Cleared first, so a reload cannot report ready from an earlier success before the new
        // load answers.
        adLoaded = false;
        try {
            renderNative = new CJRenderNative();
            renderNative.loadAd(context, spaceId, new CJRenderListener() {
                @Override
                public void onLoad() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onLoad");
                    adLoaded = true;
                    notifyAdLoadSucceed();
                }

                @Override
                public void onShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onShow");
                    notifyAdExposed();
                    // The listener is looked up when the event fires, so one set after loading
                    // still receives exposure and click events. When none is set, only the adapter
                    // is notified.
                    if (getInteractionListener(CjRenderNativeAdapter.this) != null) {
                        getInteractionListener(CjRenderNativeAdapter.this).onAdExposed();
                    }
                }

                @Override
                public void onClick() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onClick");
                    notifyAdClicked();
                    if (getInteractionListener(CjRenderNativeAdapter.this) != null) {
                        getInteractionListener(CjRenderNativeAdapter.this).onAdClicked();
                    }
                }

                @Override
                public void onError(String code, final String message) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode107 + " onError code:" + code + ";message:" + message);
                    adLoaded = false;
                    notifyLoadFailed(new HXErrorInfo(code, message));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyLoadFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    /**
     * Ready once the render object exists and its load has succeeded.
     */
    @Override
    public boolean isReady() {
        return renderNative != null && adLoaded;
    }

    @Override
    public int getEcpm() {
        try {
            // Returns adjustPrice of the SDK price only when a render object exists and the
            // adapter is not idle. Otherwise, or if getEcpm throws, it returns defaultEcpm.
            if (renderNative != null && status != SdkConstants.stateIdle) {
                return adjustPrice(renderNative.getEcpm());
            }
            return defaultEcpm;
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    /**
     * Bid results are not forwarded to this SDK.
     */
    @Override
    public void sendBidWin(Map<String, Object> extraObjMap) {
    }

    @Override
    public void sendBidLoss(Map<String, Object> extraObjMap) {
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedAdList() {
        // Returns null before any load attempt. After that, the list holds a single wrapper around
        // the render object, built even if loading has not succeeded; isReady is what tells
        // whether the ad is loaded.
        if (renderNative == null) {
            return null;
        }
        List<HXUnifiedNativeAdData> unifiedAdList = new ArrayList<>();
        unifiedAdList.add(new RenderNativeAdData(context, this, renderNative));
        return unifiedAdList;
    }

    @Override
    public void release() {
        // Clearing the object makes isReady false and makes getUnifiedAdList return null.
        renderNative = null;
        super.release();
    }

    public void setInteractionListener(HXUnifiedNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
