/*
 * Adapts a VlionSplashAd to the BaseAdAdapter lifecycle. load2 checks the context and SDK
 * availability, calls VlionInitHelper.init without waiting for a result, builds a slot config from
 * spaceId and the size, registers the listener and starts the load. When a load succeeds, the
 * price is stored in winPrice and at once reported back to the SDK as a win. Load success reaches
 * the base class only at render success. getEcpm derives from winPrice, sendBidLoss maps loss
 * reasons into the SDK's enum, and showAd lets the SDK render straight into the host container.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.rs.base.adapter.VlionBidderSource;
import com.torrotra.sdk.ling.rs.base.adapter.VlionLossReason;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;
import com.torrotra.sdk.ling.rs.splash.VlionSplashAd;
import com.torrotra.sdk.ling.rs.splash.VlionSplashListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class VlionSplashAdapter extends BaseAdAdapter {

    private VlionSplashAd vlionAd;
    /**
     * The price from the last onAdLoadSuccess, or 0 before any load succeeds; the local of the
     * same name in sendBidLoss hides it.
     */
    private double winPrice = 0;

    public VlionSplashAdapter(Context context, AdParams2 adParam, HXSplashAdapterListener listener) {
        super(context, adParam, listener);
    }


    /**
     * Does nothing here, because the win is already reported inside onAdLoadSuccess.
     */
    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
    }


    /**
     * A lossReason of 1 maps to BidFailure, 2 to TimeOut and any other value to OtherReason, and a
     * missing key leaves the reason null. A value that is not an Integer, or is null, throws on
     * the cast or unboxing and is caught, so nothing is sent.
     */
    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (vlionAd != null && lossInfo != null) {
                VlionLossReason vlionLossReason = null;
                if (lossInfo.containsKey("lossReason")) {
                    int reason = (Integer) lossInfo.get("lossReason");
                    switch (reason) {
                        case 1:
                            vlionLossReason = VlionLossReason.BidFailure;
                            break;
                        case 2:
                            vlionLossReason = VlionLossReason.TimeOut;
                            break;
                        default:
                            vlionLossReason = VlionLossReason.OtherReason;
                            break;
                    }
                }
                // Defaults to 0 when lossInfo carries no winPrice.
                int winPrice = 0;
                if (lossInfo.containsKey("winPrice")) {
                    winPrice = (Integer) lossInfo.get("winPrice");
                }
                vlionAd.notifyWinPriceFailure(winPrice, VlionBidderSource.OtherReason, vlionLossReason);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The double price is truncated toward zero, for example 12.9 becomes 12, before adjustPrice
     * is applied.
     */
    @Override
    public int getEcpm() {
        if (this.vlionAd != null && status != SdkConstants.stateIdle) {
            int ecpm = 0;
            try {
                ecpm = (int) winPrice;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adjustPrice(ecpm);
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        if (vlionAd == null) {
            return false;
        }
        return vlionAd.isAdValid();
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!VlionInitHelper.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " loadSplashAd spaceId:" + spaceId);
        // Init is not awaited; the slot is built and loaded in this same call.
        VlionInitHelper.getInstance().init(adId, token);
        VlionSlotConfig.Builder builder = new VlionSlotConfig.Builder();
        builder.setSlotID(spaceId);
        builder.setSize(width, height);
        vlionAd = new VlionSplashAd(context, builder.build());
        vlionAd.setVlionSplashListener(new VlionSplashListener() {
            @Override
            public void onAdLoadSuccess(double price) {
                // Stores the bid price for getEcpm, then reports it straight back as this ad's
                // winning price.
                VlionSplashAdapter.this.winPrice = price;
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdLoadSuccess");
                if (vlionAd != null) {
                    vlionAd.notifyWinPrice(price, VlionBidderSource.OtherReason);
                }
            }

            @Override
            public void onAdRenderSuccess() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdRenderSuccess");
                // Success is signalled at render time, not when the price arrives, and a render
                // failure counts as a load failure.
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdRenderFailure(VlionAdError errorInfo) {
                // A null error object leaves both the code and the message null in the reported
                // HXErrorInfo.
                String code = null;
                String message = null;
                if (errorInfo != null) {
                    code = errorInfo.getCode();
                    message = errorInfo.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdShowFailure(VlionAdError errorInfo) {
                String code = null;
                String message = null;
                if (errorInfo != null) {
                    code = errorInfo.getCode();
                    message = errorInfo.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdShowFailure code:" + code + ";message:" + message);
                notifyExposeFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdLoadFailure(VlionAdError errorInfo) {
                String code = null;
                String message = null;
                if (errorInfo != null) {
                    code = errorInfo.getCode();
                    message = errorInfo.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdSkip() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdSkip");
                // Both skip and close map to notifyAdClosed.
                notifyAdClosed();
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdClick() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdClick");
                notifyAdClicked();
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdClose");
                notifyAdClosed();
            }
        });
        // loadAd runs only after the listener is set, so the load callbacks have a listener to
        // receive them.
        vlionAd.loadAd();
    }

    /**
     * No wrapper container is used here: the SDK renders directly into the host container with the
     * adapter's context, after checks on the container, ad, validity and context in that order.
     */
    @Override
    public void showAd(ViewGroup container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (this.vlionAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (!vlionAd.isAdValid()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            vlionAd.showAd(context, container);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }


    /**
     * Destroys the SDK ad before clearing it, then runs the base release.
     */
    @Override
    public void release() {
        if (vlionAd != null) {
            vlionAd.destroy();
        }
        vlionAd = null;
        super.release();
    }

}
