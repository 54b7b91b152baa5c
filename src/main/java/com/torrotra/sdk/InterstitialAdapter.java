/*
 * Adapts an interstitial template ad from the AdvistaSdk loader to the BaseAdAdapter lifecycle.
 * load2 checks the context and that the SDK is present, waits for AdSdkInitializer.init2, then
 * requests the ad. SDK listener events are logged and forwarded to the base notify methods.
 * onAdLoaded stores the ad and its controller proxy, but success is reported only on
 * onResourceReady. attachContext later shows the ad through that proxy, and isReady, getEcpm and
 * release all depend on it while it stays null until onAdLoaded runs.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.st.mob.ad.AdControllerProxy;
import com.torrotra.sdk.ling.st.mob.ad.TemplateAd;
import com.torrotra.sdk.ling.st.mob.ad.listener.AdListener;
import com.torrotra.sdk.ling.st.sdk.AdLoadParams;
import com.torrotra.sdk.ling.st.sdk.AdvistaSdk;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class InterstitialAdapter extends BaseAdAdapter {

	private AdControllerProxy controllerProxy;
	private TemplateAd templateAd;

	public InterstitialAdapter(Context context, AdParams2 adParams, HXInterstitialAdapterListener listener) {
		super(context, adParams, listener);
	}

	@Override
	public void load2() {
		if (context == null) {
			// The error code doubles as the message here.
			notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
			return;
		}
		if (!AdSdkInitializer.getInstance().isSdkAvailable()) {
			notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
			return;
		}
		LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " loadInterstitialAd spaceId:" + spaceId);
		// Loading goes on only from the init success callback; an init failure maps to
		// initFailErrorCode and drops the SDK's own code and message.
		AdSdkInitializer.getInstance().init2(adId, new SdkInitCallback() {
			@Override
			public void onInitSuccess() {
				try {
					// Exceptions thrown while building or issuing the request are reported as
					// adInvalidErrorCode with the exception message.
					InterstitialAdapter.this.loadInterstitialAd();
				} catch (Exception e) {
					e.printStackTrace();
					notifyLoadFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, e.getMessage()));
				}
			}

			@Override
			public void onInitFailed(int code, String msg) {
				notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
			}
		});
	}

	private void loadInterstitialAd() {
		// The ad is muted, the load timeout comes from the base adapter, and the shake button is
		// enabled only when the initializer allows sensor use.
		AdLoadParams adLoadParams = new AdLoadParams.Builder()
				.setSposId(spaceId)
				.setMute(true)
				.setShakeButton(AdSdkInitializer.getInstance().isSensorAllowed())
				.setLoadTimeOut(loadTimeout)
				.build();
		AdvistaSdk.getInstance().loadInterstitialAd(context, adLoadParams, new AdListener() {
			@Override
			public void onAdClicked() {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdClicked");
				notifyAdClicked();
			}

			@Override
			public void onAdClosed() {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdClosed");
				notifyAdClosed();
			}

			@Override
			public void onAdExposure() {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdExposure");
				notifyAdExposed();
			}

			@Override
			public void onAdExposureFailed(int code, String msg) {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdExposureFailed");
				notifyExposeFailed(new HXErrorInfo(String.valueOf(code), msg));
			}

			@Override
			public void onAdLoaded(TemplateAd ad) {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdLoaded");
				// Keeps the ad and takes its controller proxy, which isReady, attachContext,
				// getEcpm and release all use.
				templateAd = ad;
				if (InterstitialAdapter.this.templateAd != null) {
					controllerProxy = InterstitialAdapter.this.templateAd.getAdControllerProxy();
				}
			}

			@Override
			public void onAdSkipped() {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onAdSkipped");
			}

			@Override
			public void onLoadError(int code, String msg) {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onLoadFail code:" + code + ";message:" + msg);
				notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
			}

			@Override
			public void onResourceReady() {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onResourceReady");
				// Load success is signalled here, once resources are ready, rather than in
				// onAdLoaded.
				notifyAdLoadSucceed();
			}

			@Override
			public void onShowError(int code, String msg) {
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode117 + " onShowError");
				// Show errors and exposure failures both surface as expose failures, with the SDK
				// code turned into a string.
				notifyExposeFailed(new HXErrorInfo(String.valueOf(code), msg));
			}
		});
	}

	@Override
	public void attachContext(Context context) {
		try {
			if (context == null) {
				notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
				return;
			}
			// isReady is false while the proxy is null, so showAd below only runs with a non-null
			// proxy.
			if (!isReady()) {
				notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
				return;
			}
			// Showing needs an Activity; any other Context gives activityErrorCode.
			if (context instanceof Activity) {
				controllerProxy.showAd((Activity) context);
			} else {
				notifyExposeFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
		}
	}

	@Override
	public boolean isReady() {
		if (controllerProxy == null) {
			return false;
		}
		return controllerProxy.isReady();
	}

	@Override
	public int getEcpm() {
		try {
			// Returns defaultEcpm until a proxy exists and status has left stateIdle, or if the
			// SDK call throws; otherwise the SDK eCPM goes through adjustPrice.
			return controllerProxy != null && status != SdkConstants.stateIdle ? adjustPrice(controllerProxy.getECPM()) : defaultEcpm;
		} catch (Exception e) {
			return defaultEcpm;
		}
	}

	@Override
	public void sendBidWin(Map<String, Object> ext) {
		String logTag = SdkConstants.logTag;
	}

	@Override
	public void sendBidLoss(Map<String, Object> ext) {
		String logTag = SdkConstants.logTag;
	}

	@Override
	public void release() {
		try {
			// Destroys the SDK ad before dropping references, then lets the base class release its
			// own state; exceptions are printed and swallowed.
			if (controllerProxy != null) {
				controllerProxy.destroyAd();
			}
			controllerProxy = null;
			templateAd = null;
			super.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
