/*
 * Loads a single Vlion feed ad and exposes its rendered view as native ad data. load2 checks the
 * context, SDK presence and Activity, initialises the SDK with adId and token, and starts a
 * VlionFeedAd whose listener drives the state. Load success stores the price and reports it at
 * once as the win price; render success stores the view and signals load success. Later show,
 * close, exposure and click events go both to the base notify methods and to an optional
 * interaction listener. getEcpm reads the stored price, sendBidLoss maps a numeric loss reason
 * onto VlionLossReason, and release destroys the ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.rs.base.adapter.VlionBidderSource;
import com.torrotra.sdk.ling.rs.base.adapter.VlionLossReason;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;
import com.torrotra.sdk.ling.rs.feed.VlionFeedAd;
import com.torrotra.sdk.ling.rs.feed.VlionFeedListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VlionFeedAdapter extends BaseAdAdapter {
    /**
     * Created in load2; checked by getEcpm, isReady, sendBidLoss and release.
     */
    private VlionFeedAd feedAd;
    /**
     * The view delivered by onAdRenderSuccess; null before that and after release.
     */
    private View adView;
    /**
     * Bid price from onAdLoadSuccess; stays 0 until that callback arrives.
     */
    private double price = 0d;
    /**
     * Optional second receiver for show-failure, close, exposure and click events. When null, only
     * the base notify methods are called.
     */
    private HXNativeAdInteractionListener interactionListener;


    public VlionFeedAdapter(Context context, AdParams2 adParams2, HXNativeAdapterListener adapterListener) {
        super(context, adParams2, adapterListener);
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
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " loadNativeAd spaceId:" + spaceId);
        VlionInitHelper.getInstance().init(adId, token);
        VlionSlotConfig.Builder builder = new VlionSlotConfig.Builder();
        builder.setSlotID(spaceId);
        builder.setSize(width, height);
        VlionSlotConfig slotConfig = builder.build();
        feedAd = new VlionFeedAd((Activity) context, slotConfig);
        feedAd.setVlionFeedListener(new VlionFeedListener() {
            @Override
            public void onAdLoadFailure(VlionAdError vlionAdError) {
                String code = null;
                String message = null;
                if (vlionAdError != null) {
                    code = vlionAdError.getCode();
                    message = vlionAdError.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdLoadFailure code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            // Load success alone does not mark the adapter as loaded; that waits for
            // onAdRenderSuccess. The price is reported back at once as the win price.
            @Override
            public void onAdLoadSuccess(double v) {
                price = v;
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdLoadSuccess");
                if (feedAd != null) {
                    feedAd.notifyWinPrice(v, VlionBidderSource.OtherReason);
                }
            }

            // A render failure goes through the load-failure path, because success is signalled
            // only after rendering.
            @Override
            public void onAdRenderFailure(VlionAdError vlionAdError) {
                String code = null;
                String message = null;
                if (vlionAdError != null) {
                    code = vlionAdError.getCode();
                    message = vlionAdError.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdRenderFailure code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdRenderSuccess(View view) {
                adView = view;
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdRenderSuccess");
                notifyAdLoadSucceed();
            }

            // Show failures go to notifyExposeFailed rather than the load path, and the
            // interaction listener is told as well.
            @Override
            public void onAdShowFailure(VlionAdError vlionAdError) {
                String code = null;
                String message = null;
                if (vlionAdError != null) {
                    code = vlionAdError.getCode();
                    message = vlionAdError.getDesc();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdShowFailure code:" + code + ";message:" + message);

                notifyExposeFailed(new HXErrorInfo(code, message));

                if (interactionListener != null) {
                    interactionListener.onAdExposedFailed();
                }
            }


            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdClose");
                notifyAdClosed();

                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdExposure");
                notifyAdExposed();
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode118 + " onAdClick");
                notifyAdClicked();
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }
        });
        feedAd.loadAd();
    }


    /**
     * The stored double is truncated to int before adjustPrice, so 12.9 becomes 12. Returns
     * defaultEcpm when there is no ad or the status is stateIdle.
     */
    @Override
    public int getEcpm() {
        if (feedAd == null || status == SdkConstants.stateIdle) {
            return defaultEcpm;
        }
        int ecpm = 0;
        try {
            ecpm = (int) price;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return adjustPrice(ecpm);
    }


    /**
     * Always returns exactly one entry wrapping adView, even while adView is still null.
     */
    @Override
    public List<HXNativeAdData> getNativeAdList() {
        List<HXNativeAdData> list = new ArrayList<>();
        list.add(new NativeViewAdData2(this, adView));
        return list;
    }


    /**
     * Readiness comes from the SDK's isAdValid, not from whether adView has been set.
     */
    @Override
    public boolean isReady() {
        if (feedAd == null) {
            return false;
        }
        return feedAd.isAdValid();
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        // Nothing is reported on a bid win.
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (feedAd == null || map == null) {
                return;
            }
            // A missing lossReason leaves the reason null. Otherwise 1 maps to BidFailure, 2 to
            // TimeOut and every other value to OtherReason.
            VlionLossReason lossReason = null;
            if (map.containsKey("lossReason")) {
                int loss = (int) map.get("lossReason");
                if (loss == 1) {
                    lossReason = VlionLossReason.BidFailure;
                } else if (loss == 2) {
                    lossReason = VlionLossReason.TimeOut;
                } else {
                    lossReason = VlionLossReason.OtherReason;
                }
            }
            // A missing winPrice is reported as 0. A non-Integer value throws and is swallowed,
            // and then no loss is reported.
            int winPrice = 0;
            if (map.containsKey("winPrice")) {
                winPrice = (int) map.get("winPrice");
            }
            feedAd.notifyWinPriceFailure(winPrice, VlionBidderSource.OtherReason, lossReason);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Destroys the SDK ad before nulling both the ad and its view, then runs the base release.
     */
    @Override
    public void release() {
        try {
            if (feedAd != null) {
                feedAd.destroy();
            }
            feedAd = null;
            adView = null;
            super.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * May be set before or after loading; each listener callback reads the field when its event
     * arrives.
     */
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
