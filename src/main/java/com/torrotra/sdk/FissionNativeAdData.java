/*
 * Native ad data wrapping one IFissionNative express ad. Both getNativeAdView and render take the
 * view from getExpressView with the stored context. render reports success with that view and zero
 * sizes, or failure when the view is null or an exception is thrown. setInteractionListener
 * installs express and dislike listeners on the library ad that send each event to both the owning
 * BaseAdAdapter and the HXNativeAdInteractionListener. destroy releases the library ad and clears
 * all references, after which every method returns early or returns null.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

public class FissionNativeAdData implements HXNativeAdData {
    private BaseAdAdapter adapter;
    private Context context;
    private HXNativeAdInteractionListener interactionListener;

    private IFissionNative fissionNative;

    public FissionNativeAdData(Context context, BaseAdAdapter adapter, IFissionNative fissionNative) {
        this.context = context;
        this.adapter = adapter;
        this.fissionNative = fissionNative;
    }

    @Override
    public void destroy() {
        try {
            if (fissionNative != null) {
                fissionNative.destroy();
            }
            fissionNative = null;
            context = null;
            interactionListener = null;
            adapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getNativeAdView() {
        // Returns null after destroy or when no context was given.
        if (fissionNative == null || context == null) {
            return null;
        }
        return fissionNative.getExpressView(context);
    }

    @Override
    public void render() {
        // With no ad, render returns without calling either listener callback.
        if (fissionNative == null) {
            return;
        }
        try {
            View expressView = fissionNative.getExpressView(context);
            if (expressView == null) {
                if (interactionListener != null) {
                    // The init error code, turned into a string, is the code, with a fixed
                    // render-failure message.
                    interactionListener.onRenderFail(new HXErrorInfo(String.valueOf(SdkConstants.initErrorCode), "ad render fail"));
                }
                return;
            }

            if (interactionListener != null) {
                interactionListener.onRenderSuccess(expressView, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (interactionListener != null) {
                interactionListener.onRenderFail(new HXErrorInfo(String.valueOf(SdkConstants.initErrorCode), e.getMessage()));
            }
        }
    }

    @Override
    public void setInteractionListener(final HXNativeAdInteractionListener interactionListener) {
        // With no ad, the listener is neither stored nor installed.
        if (fissionNative == null) {
            return;
        }
        this.interactionListener = interactionListener;
        fissionNative.setNativeExpressListener(new IFissionNative.NativeExpressInteractionListener() {
            @Override
            public void onClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onClose");
                if (adapter != null) {
                    adapter.notifyAdClosed();
                }
                // This reads the field, not the parameter, so a destroy between installing and the
                // event clears the field and suppresses the callback.
                if (FissionNativeAdData.this.interactionListener != null) {
                    FissionNativeAdData.this.interactionListener.onAdClosed();
                }
            }

            @Override
            public void onClick(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onClick");
                if (adapter != null) {
                    adapter.notifyAdClicked();
                }
                if (FissionNativeAdData.this.interactionListener != null) {
                    FissionNativeAdData.this.interactionListener.onAdClicked();
                }
            }

            @Override
            public void onShow() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShow");
                if (adapter != null) {
                    adapter.notifyAdExposed();
                }
                if (FissionNativeAdData.this.interactionListener != null) {
                    FissionNativeAdData.this.interactionListener.onAdExposed();
                }
            }

            @Override
            public void onShowFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShowFailed");
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShowFailed code:" + code + ";message:" + message);
                if (adapter != null) {
                    adapter.notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
                }
                if (FissionNativeAdData.this.interactionListener != null) {
                    // The caller's listener is told only that exposure failed; the code and
                    // message go to the adapter.
                    FissionNativeAdData.this.interactionListener.onAdExposedFailed();
                }
            }

            // A creative click is reported exactly as onClick is, to both the adapter and the
            // listener.
            @Override
            public void onCreativeClick(View view) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onCreativeClick");
                if (adapter != null) {
                    adapter.notifyAdClicked();
                }
                if (FissionNativeAdData.this.interactionListener != null) {
                    FissionNativeAdData.this.interactionListener.onAdClicked();
                }
            }
        });

        // A dislike is treated as a close for both the adapter and the listener; its two arguments
        // are not used.
        fissionNative.setDislikeListener(new IFissionNative.DislikeListener() {
            @Override
            public void onDislike(int i, String s) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onDislike");
                if (adapter != null) {
                    adapter.notifyAdClosed();
                }
                if (FissionNativeAdData.this.interactionListener != null) {
                    FissionNativeAdData.this.interactionListener.onAdClosed();
                }
            }
        });
    }
}
