/*
 * Wraps a UBiXInterstitialManager in the BaseAdAdapter contract and turns its callbacks into the
 * base class notify calls. load2 must run first. It initializes the SDK, creates the manager and
 * starts the request. The stored manager is what attachContext, isReady, getEcpm and the bid
 * notices read afterwards, and each of them returns early or reports a failure while it is still
 * null. release destroys the manager and then hands over to the base class.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.UBiXAdLossInfo;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.evvolin.ssp.open.interstitial.UBiXInterstitialManager;
import com.evvolin.ssp.open.manager.UBiXAdManager;

import java.util.Map;

public class InterstitialAdapter2 extends BaseAdAdapter {

    private UBiXInterstitialManager interstitialManager;

    public InterstitialAdapter2(Context context, AdParams2 adParams2, HXInterstitialAdapterListener listener) {
        super(context, adParams2, listener);
    }

    @Override
    public void load2() {
        // The context is checked before anything else. The same error code is passed as both code
        // and message, so the listener gets no separate text.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!UbixSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " loadInterstitialAd spaceId:" + spaceId);
        // Init runs synchronously with adId before the manager is created. The load request itself
        // uses spaceId, not adId.
        UbixSdkManager.getInstance().initSdk(adId);

        interstitialManager = UBiXAdManager.createInterstitialAd();
        // This call registers the listener together with the context and spaceId. The request
        // itself is started by loadAd further down.
        interstitialManager.loadInterstitialAd(context, spaceId, new UBiXInterstitialAdListener() {
            @Override
            public void onAdLoadSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadSucceed");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                // When the SDK passes a null error, both fields stay null and the failure is still
                // forwarded, so listeners must accept a null code and message. The numeric code
                // becomes a string by concatenation, e.g. 3 becomes "3".
                String errorCode = null;
                String errorMessage = null;
                if (error != null) {
                    errorCode = error.getErrorCode() + "";
                    errorMessage = error.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdLoadFailed code:" + errorCode + ";message:" + errorMessage);
                notifyLoadFailed(new HXErrorInfo(errorCode, errorMessage));
            }

            @Override
            public void onAdExposed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdExposed");
                notifyAdExposed();
            }

            @Override
            public void onAdExposeFailed(AdError error) {
                // Uses the same null-tolerant conversion as the load failure path, but the result
                // is routed to notifyExposeFailed.
                String errorCode = null;
                String errorMessage = null;
                if (error != null) {
                    errorCode = error.getErrorCode() + "";
                    errorMessage = error.getErrorMessage();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdExposeFailed code:" + errorCode + ";message:" + errorMessage);
                notifyExposeFailed(new HXErrorInfo(errorCode, errorMessage));
            }

            @Override
            public void onAdClosed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdClosed");
                notifyAdClosed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode103 + " onAdClicked");
                notifyAdClicked();
            }
        });
        if (interstitialManager != null) {
            interstitialManager.loadAd();
        }
    }

    @Override
    public void attachContext(Context context) {
        // The checks run in a fixed order (context, manager, validity), so each failure gets its
        // own error code. Any exception thrown by showAd is caught and reported as renderErrorCode
        // with the exception message.
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (interstitialManager == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (!interstitialManager.isValid()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            interstitialManager.showAd(context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public int getEcpm() {
        try {
            // Without a manager, or while the status is still idle, the adapter bids defaultEcpm,
            // and an exception from getPrice falls back to the same value. Otherwise the price is
            // cast to int and passed through adjustPrice.
            if (interstitialManager == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            return adjustPrice((int) interstitialManager.getPrice());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (interstitialManager == null) {
            return false;
        }
        // Readiness is delegated to the manager's own validity check, the same one attachContext
        // runs before showing.
        return interstitialManager.isValid();
    }

    @Override
    public void sendBidWin(Map<String, Object> winInfo) {
        // winInfo is not read. The win notice carries the adapter's own price taken from the
        // manager.
        if (status == SdkConstants.stateIdle || interstitialManager == null) {
            return;
        }
        try {
            interstitialManager.winNotice(interstitialManager.getPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossInfo) {
        if (status == SdkConstants.stateIdle || interstitialManager == null || lossInfo == null) {
            return;
        }
        try {
            // The caller's numeric reason is mapped to the SDK's string codes: 1 becomes "104", 2
            // becomes "101" and any other value becomes "106". When the key is absent, lossReason
            // is left unset on the notice.
            UBiXAdLossInfo lossNotice = new UBiXAdLossInfo();
            if (lossInfo.containsKey("lossReason")) {
                // The cast unboxes the map value. A value that is not an Integer throws
                // ClassCastException, which the Throwable catch swallows, so no loss notice is
                // sent.
                int lossReason = (int) lossInfo.get("lossReason");
                switch (lossReason) {
                    case 1:
                        lossNotice.lossReason = "104";
                        break;
                    case 2:
                        lossNotice.lossReason = "101";
                        break;
                    default:
                        lossNotice.lossReason = "106";
                        break;
                }
            }
            if (lossInfo.containsKey("winPrice")) {
                lossNotice.winPrice = (int) lossInfo.get("winPrice");
            }
            // The winning platform is always reported as "other", whatever the map holds.
            lossNotice.winPlatform = "other";
            interstitialManager.lossNotice(lossNotice);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // The SDK object is destroyed first, then the base class releases its own state.
        if (interstitialManager != null) {
            interstitialManager.destroy();
        }
        super.release();
    }
}
