/*
 * Adapts a native ad from the MR SDK to BaseAdAdapter. load2 checks the context and that the SDK
 * is present, initializes the MR SDK, builds a request from the base adapter's space id, timeout
 * and size, and starts loading. A non-empty result list is stored and reported as loaded.
 * getNativeAdList, getEcpm and isReady read that list, and release destroys each entry.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.mr.ad.nativead.MRNativeAd;
import com.torrotra.sdk.mr.ad.nativead.MRNativeData;
import com.torrotra.sdk.mr.ad.nativead.MRNativeListener;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdapter extends BaseAdAdapter {

	private MRNativeAd nativeAd;
	private List<MRNativeData> nativeDataList;

	public NativeAdapter(Context context, AdParams2 adParams, HXNativeAdapterListener listener) {
		super(context, adParams, listener);
	}

	@Override
	public void load2() {
		if (context == null) {
			notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
			return;
		}
		if (!MRSdkManager.getInstance().isMrSdkAvailable()) {
			notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
			return;
		}
		// Called before the request is built; no init callback is awaited.
		MRSdkManager.getInstance().init(adId);
		LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " loadNativeAd spaceId:" + spaceId);
		MRRequestConfig.Builder builder = new MRRequestConfig.Builder();
		builder.setSpaceId(spaceId);
		builder.setTimeout(loadTimeout);
		builder.setWidth(width);
		builder.setHeight(height);
		MRRequestConfig requestConfig = builder.build();
		nativeAd = new MRNativeAd(context, requestConfig, new MRNativeListener() {
			@Override
			public void onAdLoadFailed(MRErrorInfo errorInfo) {
				// Code and message stay null when the SDK passes no error info; when info is
				// present, the code is turned into a string.
				String code = null;
				String msg = null;
				if (errorInfo != null) {
					code = errorInfo.getCode() + "";
					msg = errorInfo.getMessage();
				}
				LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdLoadFailed code:" + code + ";message:" + msg);
				notifyLoadFailed(new HXErrorInfo(code, msg));
			}

			@Override
			public void onAdLoadSucceed(List<MRNativeData> dataList) {
				// A null or empty list counts as a load failure with adNullErrorCode, so the
				// stored list is non-empty after success.
				if (dataList != null && !dataList.isEmpty()) {
					LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode112 + " onAdLoadSucceed");
					nativeDataList = dataList;
					notifyAdLoadSucceed();
				} else {
					notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, SdkConstants.adNullErrorCode));
				}
			}
		});
		nativeAd.loadAd();
	}

	@Override
	public int getEcpm() {
		// Returns defaultEcpm before loading or while idle, and 0 when no data arrived. Otherwise
		// it returns the first entry's eCPM through adjustPrice, and later entries are ignored.
		if (nativeAd == null || status == SdkConstants.stateIdle) {
			return defaultEcpm;
		}
		if (nativeDataList == null || nativeDataList.isEmpty()) {
			return 0;
		}
		MRNativeData mrNativeData = nativeDataList.get(0);
		return mrNativeData == null ? 0 : adjustPrice(mrNativeData.getEcpm());
	}

	@Override
	public List<HXNativeAdData> getNativeAdList() {
		if (nativeDataList == null || nativeDataList.isEmpty()) {
			return null;
		}
		List<HXNativeAdData> list = new ArrayList<>();
		for (MRNativeData mrNativeData : nativeDataList) {
			// Each wrapper gets this adapter as well as its data entry; null rather than an empty
			// list is returned when nothing loaded.
			list.add(new MRNativeAdData(this, mrNativeData));
		}
		return list;
	}

	@Override
	public boolean isReady() {
		if (nativeAd == null) {
			return false;
		}
		if (nativeDataList == null || nativeDataList.isEmpty()) {
			return false;
		}
		// Ready needs a created ad, at least one data entry, and the SDK's own validity check.
		return nativeAd.isValid();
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
			// Destroys each entry before clearing and nulling the list, then releases base state;
			// an exception stops the remaining steps and is printed.
			if (nativeDataList != null && nativeDataList.size() > 0) {
				for (MRNativeData data : nativeDataList) {
					data.destroy();
				}
			}
			if (nativeDataList != null) {
				nativeDataList.clear();
			}
			nativeDataList = null;
			nativeAd = null;
			super.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
