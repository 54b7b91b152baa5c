/*
 * Adapts an SAAllianceAd interstitial to the base adapter's interstitial contract. load2 checks
 * the context and SDK availability and initialises the SDK through SAAllianceInitHelper; on
 * success, startLoad calls loadInterstitial, which needs an Activity. That method creates the SDK
 * handle and stores the loaded ad for pricing and display. attachContext wires the interaction
 * listener onto the loaded ad and shows it through the handle. Bid results go back through the
 * init helper, and release destroys the ad and clears both references.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAd;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAdLoadListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class SaInterstitialAdapter extends BaseAdAdapter {
    private SAInterstitialAd interstitialAd;

    /**
     * saAllianceAd is the handle that loads and shows the ad, while interstitialAd is the loaded
     * ad used for price and interaction events; isReady looks only at the handle.
     */
    private SAAllianceAd saAllianceAd;

    public SaInterstitialAdapter(Context context, AdParams2 adParams2, HXInterstitialAdapterListener interstitialAdapterListener) {
        super(context, adParams2, interstitialAdapterListener);
    }

    public static void startLoad(final SaInterstitialAdapter adapter) {
        adapter.loadInterstitial();
    }

    private void loadInterstitial() {
        // createSAAllianceAd takes an Activity, so a non-Activity context fails the load, with
        // activityErrorCode as both code and message.
        if (!(this.context instanceof Activity)) {
            this.notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, SdkConstants.activityErrorCode));
            return;
        }
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(this.spaceId);
        // Ads load muted. Shake interaction is switched off only when the init helper says sensors
        // are not allowed; otherwise it keeps the SDK's own setting.
        params.setMute(true);
        if (!SAAllianceInitHelper.getInstance().isSensorAllowed()) {
            params.setEnableShake(false);
        }
        this.saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity)this.context);
        this.saAllianceAd.loadSAInterstitialAd(params, new SAInterstitialAdLoadListener() {
            public void onInterstitialAdLoad(SAInterstitialAd ad) {
                // The ad is stored before notifyAdLoadSucceed, so getEcpm and attachContext
                // already see it when listeners react to the success.
                SaInterstitialAdapter.setInterstitialAd(SaInterstitialAdapter.this, ad);
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onInterstitialAdLoad");
                notifyAdLoadSucceed();
            }

            public void onError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onError code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo("" + code, message));
            }

            // This callback only logs; load success is signalled by onInterstitialAdLoad.
            public void onResourceLoad() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onResourceLoad");
            }
        });
    }

    @Override
    public void sendBidWin(Map<String, Object> bidxMap) {
        // Idle status means no load has completed, so no bid result is sent.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (saAllianceAd != null) {
            SAInterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                try {
                    String ecpm = interstitialAd.getECPM();
                    // The ECPM string is parsed as an int and the win is reported at one less, for
                    // example "500" gives 499. A parse or helper failure is printed and ignored.
                    int priceE = Integer.parseInt(ecpm);
                    SAAllianceInitHelper.getInstance().notifyBiddingWin(saAllianceAd, priceE - 1, bidxMap);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getEcpm() {
        SAInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null && this.status != SdkConstants.stateIdle) {
            // ecpm starts at 0, so a non-numeric ECPM string yields adjustPrice(0) rather than
            // defaultEcpm. Because the return sits in finally, any entry into this branch returns
            // the adjusted price.
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt(interstitialAd.getECPM());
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
        // This is true as soon as loadInterstitial has created the handle, even before the load
        // callback arrives.
        return this.saAllianceAd != null;
    }

    @Override
    public void load2() {
        if (this.context == null) {
            this.notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
        } else {
            if (!SAAllianceInitHelper.getInstance().isSdkAvailable()) {
                this.notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            } else {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " loadInterstitialAd spaceId:" + this.spaceId);
                // An init failure reports the fixed initFailErrorCode and message instead of the
                // SDK's own code and text.
                SAAllianceInitHelper.getInstance().init(this.adId, new SdkInitCallback4() {
                    @Override
                    public void onInitSuccess() {
                        SaInterstitialAdapter.startLoad(SaInterstitialAdapter.this);
                    }

                    @Override
                    public void onInitFailed(int i, String s) {
                        SaInterstitialAdapter.this.notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
                    }
                });
            }
        }
    }


    /**
     * Static setter used from the load listener; it returns the ad it assigned.
     */
    public static SAInterstitialAd setInterstitialAd(SaInterstitialAdapter adapter, SAInterstitialAd interstitialAd) {
        adapter.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                this.notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            SAInterstitialAd interstitialAd = this.interstitialAd;
            // Both references are needed, because events are wired on interstitialAd while showing
            // goes through saAllianceAd.
            if (saAllianceAd == null || interstitialAd == null) {
                this.notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // The context passed in is checked here, not the load-time one
            if (!(context instanceof Activity)) {
                this.notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, SdkConstants.activityErrorCode));
                return;
            }
            // The listener is attached before showInterstitial, so show, click and dismiss events
            // from this display reach the base notify methods.
            interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                @Override
                public void onAdError(int code, String message) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdError");
                    // An error during display is reported through notifyLoadFailed, not
                    // notifyExposeFailed.
                    SaInterstitialAdapter.this.notifyLoadFailed(new HXErrorInfo("" + code, message));
                }

                @Override
                public void onAdShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdShow");
                    SaInterstitialAdapter.this.notifyAdExposed();
                }

                @Override
                public void onAdClick() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdClick");
                    SaInterstitialAdapter.this.notifyAdClicked();
                }

                @Override
                public void onAdDismiss() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onAdDismiss");
                    SaInterstitialAdapter.this.notifyAdClosed();
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            // The passed context is cast here. A non-Activity was already reported as an activity
            // error above.
            saAllianceAd.showInterstitial((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from wiring the listener or from showing is reported as
            // renderErrorCode, carrying the exception's message.
            this.notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // The caller's map is forwarded unchanged with the SDK handle; unlike sendBidWin, no price
        // is read from the loaded ad.
        SAAllianceInitHelper.getInstance().notifyBiddingLose(saAllianceAd, map);
    }

    @Override
    public void release() {
        SAInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            // Clearing both references afterwards makes isReady return false and getEcpm fall back
            // to defaultEcpm.
            interstitialAd.destroy();
        }
        this.interstitialAd = null;
        this.saAllianceAd = null;
        super.release();
    }
}
