/*
 * Adapts a VlionInterstitialAd to the base adapter's interstitial contract. load2 checks the
 * context, SDK availability and that the context is an Activity, initialises the SDK through
 * VlionInitHelper with adId and token, and builds the ad from spaceId. It then attaches a listener
 * and starts loading. The listener records the bid price on load success but signals load success
 * to the base class only on render success, and it maps render and show failures to load and
 * expose failures. attachContext shows a valid ad in a given Activity, and sendBidLoss turns the
 * caller's map into a loss report on the ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.rs.base.adapter.VlionBidderSource;
import com.torrotra.sdk.ling.rs.base.adapter.VlionLossReason;
import com.torrotra.sdk.ling.rs.config.VlionAdError;
import com.torrotra.sdk.ling.rs.config.VlionSlotConfig;
import com.torrotra.sdk.ling.rs.interstitial.VlionInterstitialAd;
import com.torrotra.sdk.ling.rs.interstitial.VlionInterstitialListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class VlionInterstitialAdapter extends BaseAdAdapter {
    private VlionInterstitialAd interstitialAd;
    /**
     * This is the price passed to onAdLoadSuccess and stays 0.0 until then; getEcpm converts it.
     */
    private double winPrice = 0.0;

    public VlionInterstitialAdapter(Context context, AdParams2 adParams2, HXInterstitialAdapterListener interstitialAdapterListener) {
        super(context, adParams2, interstitialAdapterListener);
    }

    /**
     * Static setter that returns the price it stored.
     */
    public static double setWinPrice(VlionInterstitialAdapter adapter, double winPrice) {
        adapter.winPrice = winPrice;
        return winPrice;
    }

    public static VlionInterstitialAd getInterstitialAd(VlionInterstitialAdapter adapter) {
        return adapter.interstitialAd;
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                this.notifyExposeFailed(new HXErrorInfo(AdConstants.contextNullErrorCode, "context is null"));
                return;
            }
            VlionInterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd == null) {
                this.notifyExposeFailed(new HXErrorInfo(AdConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // Validity is checked before the context type, so an invalid ad fails with
            // adInvalidErrorCode even when the context is an Activity.
            if (!interstitialAd.isAdValid()) {
                this.notifyExposeFailed(new HXErrorInfo(AdConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            if (!(context instanceof Activity)) {
                this.notifyExposeFailed(new HXErrorInfo(AdConstants.activityErrorCode, "context is not activity"));
                return;
            }
            // The ad is shown in the Activity passed here, which need not be the Activity used at
            // load time.
            this.interstitialAd.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            this.notifyExposeFailed(new HXErrorInfo(AdConstants.renderErrorCode, e.getMessage()));
        }
    }
    @Override
    public void sendBidWin(Map<String, Object> bidxMap) {
        if (AdConstants.logTag != null) {
        }
    }
    @Override
    public int getEcpm() {
        // interstitialAd is assigned in load2 before loadAd runs, so this branch can be entered
        // before onAdLoadSuccess; winPrice is then 0.0 and the result is adjustPrice(0). The int
        // cast truncates, for example 12.9 becomes 12.
        if (this.interstitialAd != null && this.status != AdConstants.stateIdle) {
            int ecpm = 0;
            try {
                ecpm = (int) winPrice;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                return this.adjustPrice(ecpm);
            }
        }
        return this.defaultEcpm;
    }

    @Override
    public boolean isReady() {
        VlionInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd == null) {
            return false;
        }
        // The ad counts as ready only while the SDK reports it valid, so a loaded ad can stop
        // being ready.
        return interstitialAd.isAdValid();
    }

    @Override
    public void load2() {
        if (this.context == null) {
            this.notifyLoadFailed(new HXErrorInfo(AdConstants.contextNullErrorCode, AdConstants.contextNullErrorCode));
        } else {
            if (!VlionInitHelper.getInstance().isSdkAvailable()) {
                this.notifyLoadFailed(new HXErrorInfo(AdConstants.sdkNotImportErrorCode, "sdk is not import"));
            } else if (!(this.context instanceof Activity)) {
                this.notifyLoadFailed(new HXErrorInfo(AdConstants.activityErrorCode, "context is not activity"));
            } else {
                LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " loadInterstitialAd spaceId:" + this.spaceId);
                // Init takes no callback here; the ad is built straight after the call returns.
                VlionInitHelper.getInstance().init(this.adId, this.token);
                VlionSlotConfig.Builder adSlotBuilder = new VlionSlotConfig.Builder();
                adSlotBuilder.setSlotID(this.spaceId);
                this.interstitialAd = new VlionInterstitialAd((Activity) this.context, adSlotBuilder.build());
                this.interstitialAd.setVlionInterstitialListener(new VlionInterstitialListener() {
                    @Override
                    public void onAdLoadSuccess(double v) {
                        // The price is recorded for getEcpm and echoed back to the ad through
                        // notifyWinPrice with OtherReason. No load success is notified at this
                        // point.
                        VlionInterstitialAdapter.this.winPrice = v;
                        LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " onAdLoadSuccess");
                        if (VlionInterstitialAdapter.getInterstitialAd(VlionInterstitialAdapter.this) != null) {
                            VlionInterstitialAdapter.getInterstitialAd(VlionInterstitialAdapter.this).notifyWinPrice(v, VlionBidderSource.OtherReason);
                        }
                    }

                    @Override
                    public void onAdLoadFailure(VlionAdError vlionAdError) {
                        // When no error object arrives, code and message stay null and the failure
                        // is still reported.
                        String code = null;
                        String message = null;
                        if (vlionAdError != null) {
                            code = vlionAdError.getCode();
                            message = vlionAdError.getDesc();
                        }
                        LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " onAdLoadFailure code:" + code + ";message:" + message);
                        VlionInterstitialAdapter.this.notifyLoadFailed(new HXErrorInfo(code, message));
                    }

                    @Override
                    public void onAdExposure() {
                        LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " onAdExposure");
                        VlionInterstitialAdapter.this.notifyAdExposed();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " onAdClose");
                        VlionInterstitialAdapter.this.notifyAdClosed();
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " onAdClick");
                        VlionInterstitialAdapter.this.notifyAdClicked();
                    }

                    @Override
                    public void onAdRenderSuccess() {
                        LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " onAdRenderSuccess");
                        // Load success reaches the base class only here, after rendering, so a
                        // load that never renders is never reported as succeeded.
                        VlionInterstitialAdapter.this.notifyAdLoadSucceed();
                    }

                    @Override
                    public void onAdRenderFailure(VlionAdError vlionAdError) {
                        String code = null;
                        String message = null;
                        if (vlionAdError != null) {
                            code = vlionAdError.getCode();
                            message = vlionAdError.getDesc();
                        }
                        LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " onAdRenderFailure code:" + code + ";message:" + message);
                        // A render failure counts as a load failure, while onAdShowFailure below
                        // counts as an expose failure.
                        VlionInterstitialAdapter.this.notifyLoadFailed(new HXErrorInfo(code, message));
                    }

                    @Override
                    public void onAdShowFailure(VlionAdError vlionAdError) {
                        String code = null;
                        String message = null;
                        if (vlionAdError != null) {
                            code = vlionAdError.getCode();
                            message = vlionAdError.getDesc();
                        }
                        LogUtil.debug(AdConstants.logTag, AdConstants.adCode118 + " onAdShowFailure code:" + code + ";message:" + message);
                        VlionInterstitialAdapter.this.notifyExposeFailed(new HXErrorInfo(code, message));
                    }

                });
                // loadAd runs last, so the listener is already attached when callbacks arrive.
                this.interstitialAd.loadAd();
            }
        }
    }


    @Override
    public void sendBidLoss(Map<String, Object> map) {
        // Idle status means no load has completed, so no loss is reported.
        if (status == AdConstants.stateIdle) {
            return;
        }
        try {
            VlionInterstitialAd adObject = this.interstitialAd;
            if (adObject != null) {
                // A null map sends no loss report at all.
                if (map != null) {
                    VlionLossReason lossReason = null;
                    // lossReason 1 maps to BidFailure, 2 to TimeOut and any other value to
                    // OtherReason; a missing key passes null. Example: {lossReason=2,
                    // winPrice=300} reports TimeOut with price 300.
                    if (map.containsKey("lossReason")) {
                        // A value that is not an Integer throws ClassCastException; the catch
                        // below prints it, and no loss report is sent.
                        int reason = (Integer) map.get("lossReason");
                        if (reason == 1) {
                            lossReason = VlionLossReason.BidFailure;
                        } else if (reason == 2) {
                            lossReason = VlionLossReason.TimeOut;
                        } else {
                            lossReason = VlionLossReason.OtherReason;
                        }
                    }
                    int secPrice = 0;
                    // Without a winPrice entry the reported price is 0.
                    if (map.containsKey("winPrice")) {
                        secPrice = (Integer) map.get("winPrice");
                    }
                    adObject.notifyWinPriceFailure(secPrice, VlionBidderSource.OtherReason, lossReason);
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }


    @Override
    public void release() {
        // If destroy throws, the exception is printed and interstitialAd stays set, but
        // super.release still runs.
        try {
            VlionInterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            this.interstitialAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
