/*
 * Interstitial adapter that loads one FissionSdk interstitial and relays its events through
 * BaseAdAdapter's notify methods. load2 checks the context and the library's presence, initializes
 * FissionInitializer with adId and token, and only on init success requests a type 3 slot of count
 * 1 for spaceId. The first returned ad is kept in fissionInterstitial, but load success is
 * announced only once its material is cached. attachContext later installs the interaction
 * listener and shows that stored ad. getEcpm, sendBidWin and sendBidLoss read the same field and
 * return defaultEcpm or do nothing while status is stateIdle.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.List;
import java.util.Map;

public class FissionInterstitialAdapter extends BaseAdAdapter {
    /**
     * Set from the first ad in onLoad, then read by pricing, bidding, showing and release.
     */
    private IFissionInterstitial fissionInterstitial;

    public FissionInterstitialAdapter(Context context, AdParams2 adParams2, HXInterstitialAdapterListener listener) {
        super(context, adParams2, listener);
    }

    @Override
    public int getEcpm() {
        try {
            // The price comes from the ad only once a load has moved status past idle and an ad is
            // held; an exception from getECpm or adjustPrice falls back to defaultEcpm.
            if (fissionInterstitial != null && status != SdkConstants.stateIdle) {
                return adjustPrice(fissionInterstitial.getECpm());
            }
        } catch (Exception e) {
            return defaultEcpm;
        }
        return defaultEcpm;
    }

    @Override
    public boolean isReady() {
        // True as soon as onLoad has stored an ad, which can be before onMaterialCached reports
        // load success.
        return fissionInterstitial != null;
    }

    @Override
    public void load2() {
        // These two checks report their failures synchronously from load2, before any library
        // call.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        if (!FissionInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }

        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " loadInterstitialAd spaceId:" + spaceId);
        // The slot request is built inside the init callback, so loading starts only after the
        // library reports init success; an init failure becomes a load failure with the same code
        // and message.
        FissionInitializer.getInstance().init(adId, token, new InitCallback() {
            @Override
            public void onInitSuccess() {
                FissionSlot fissionSlot = new FissionSlot.Builder().setContext(context)
                        .setRequestId("")
                        .setSlotType(3)
                        .setSlotId(spaceId)
                        .setCount(1)
                        .build();
                FissionSdk.getLoadManager().loadInterstitial(fissionSlot, new IFissionLoadManager.InterstitialLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onAdLoadFailed code:" + code + ";message:" + message);
                        // The library's int error code is turned into a string for HXErrorInfo.
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onLoad(List<IFissionInterstitial> list) {
                        if (null == list) {
                            return;
                        }
                        // An empty list is a load failure with adNullErrorCode.
                        if (list.isEmpty()) {
                            notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad list is empty"));
                            return;
                        }
                        // Only the first ad is used; the slot asked for a count of 1.
                        fissionInterstitial = list.get(0);

                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onAdLoadSucceed");
                    }

                    @Override
                    public void onMaterialCacheFailed(int code, String message) {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onMaterialCacheFailed code:" + code + ";message:" + message);
                        // A cache failure is reported as a load failure, although the ad was
                        // already stored in onLoad.
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onMaterialCached() {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onMaterialCached");
                        // Load success is reported here, after material caching, rather than in
                        // onLoad.
                        notifyAdLoadSucceed();
                    }
                });
            }

            @Override
            public void onInitFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    @Override
    public void sendBidWin(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // Copied to a local so the null check and the calls below use the same object.
        IFissionInterstitial fissionInterstitial = this.fissionInterstitial;
        if (fissionInterstitial == null) {
            return;
        }
        try {
            // The win is reported at the ad's own eCPM; the extras map is not read.
            fissionInterstitial.onBidSuccess(String.valueOf(fissionInterstitial.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (fissionInterstitial != null && extras != null) {
            try {
                // A missing winPrice key is sent as 0; any failure while reading or casting the
                // value is caught below.
                int winPrice = extras.containsKey("winPrice") ? ((Integer) extras.get("winPrice")).intValue() : 0;
                fissionInterstitial.onBidFail(String.valueOf(winPrice), "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        if (fissionInterstitial != null) {
            // The library ad is destroyed before the base class release runs.
            fissionInterstitial.destroy();
        }
        super.release();
    }

    @Override
    public void attachContext(Context context) {
        try {
            if (context == null) {
                // A null context or missing ad is reported as an expose failure before any attempt
                // to show.
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, "context is null"));
                return;
            }
            IFissionInterstitial ad = this.fissionInterstitial;
            if (ad == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }

            // The listener is attached just before showing, so close, click, show and show failure
            // reach the matching base notify methods.
            ad.setInterstitialInteractionListener(new IFissionInterstitial.InterstitialInteractionListener() {
                @Override
                public void onClose() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onClose");
                    notifyAdClosed();
                }

                @Override
                public void onClick(View view) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onClick");
                    notifyAdClicked();
                }

                @Override
                public void onShow() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShow");
                    notifyAdExposed();
                }

                @Override
                public void onShowFailed(int code, String message) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onShowFailed");
                    notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
                }
            });
            this.fissionInterstitial.showInterstitial(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
