/*
 * Loads a batch of express feed ads through the SAAlliance SDK and exposes them as native ad data.
 * load2 checks the context and SDK presence, then waits for the asynchronous SDK init. Only the
 * init success callback continues into loadExpressFeed, which requires an Activity, builds request
 * parameters from the adapter's size and count fields, and stores the returned list. Bid notices
 * and eCPM use the first ad in that list, getNativeAdList wraps every ad, and release destroys
 * them all.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAd;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAdLoadListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SAExpressFeedAdapter extends BaseAdAdapter {
    /**
     * Created on each load in loadExpressFeed; its absence makes isReady false and getEcpm return
     * defaultEcpm.
     */
    private SAAllianceAd allianceAd;

    /**
     * Ads from the last successful load; null or empty means there is nothing to show or price.
     */
    private List<SAExpressFeedAd> expressAds;


    public SAExpressFeedAdapter(Context context, AdParams2 adParams2, HXNativeAdapterListener adapterListener) {
        super(context, adParams2, adapterListener);
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }

        if (!SAAllianceInitHelper.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " loadNativeAd spaceId:" + spaceId);
        // Loading continues only from the success callback. An init failure reports
        // initFailErrorCode and drops the SDK's own code and message.
        SAAllianceInitHelper.getInstance().init(adId, new SdkInitCallback4() {
            @Override
            public void onInitSuccess() {
                loadAfterSdkInit(SAExpressFeedAdapter.this);
            }

            @Override
            public void onInitFailed(int code, String msg) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.initFailErrorCode, "sdk init fail"));
            }
        });
    }

    public static void loadAfterSdkInit(SAExpressFeedAdapter adapter) {
        adapter.loadExpressFeed();
    }

    private void loadExpressFeed() {
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, SdkConstants.activityErrorCode));
            return;
        }
        SAAllianceAdParams adParams = new SAAllianceAdParams();
        adParams.setPosId(spaceId);
        adParams.setMute(true);
        // Shake is turned off only when the helper reports sensors as not allowed; otherwise the
        // SDK's default stays.
        if (!SAAllianceInitHelper.getInstance().isSensorAllowed()) {
            adParams.setEnableShake(false);
        }
        adParams.setAdCount(maxCount);
        // Width is always sent after dp-to-px conversion. Height is sent only when positive, so 0
        // leaves it to the SDK.
        adParams.setImageAcceptedWidth(ScreenUtils.dpToPx(context, width));
        if (height > 0) {
            adParams.setImageAcceptedHeight(ScreenUtils.dpToPx(context, height));
        }
        allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        allianceAd.loadSAExpressFeedAd(adParams, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onError code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo("" + code, message));
            }

            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
                // A null or empty list counts as a failure with adNullErrorCode.
                if (list != null && !list.isEmpty()) {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onExpressFeedAdLoad");
                    expressAds = list;
                    notifyAdLoadSucceed();
                } else {
                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, SdkConstants.adNullErrorCode));
                }
            }

            @Override
            public void onResourceLoad() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode108 + " onResourceLoad");
            }
        });
    }

    @Override
    public void sendBidWin(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (allianceAd == null) {
            return;
        }
        try {
            if (expressAds == null || expressAds.isEmpty()) {
                return;
            }
            // The win notice reports one less than the first ad's eCPM, so 300 is sent as 299. A
            // non-numeric eCPM throws and is swallowed, and then no notice is sent.
            int ecpm = Integer.parseInt(expressAds.get(0).getECPM());
            SAAllianceInitHelper.getInstance().notifyBiddingWin(allianceAd, ecpm - 1, map);

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> map) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        // The map is passed through as is; no price is read from it here.
        SAAllianceInitHelper.getInstance().notifyBiddingLose(allianceAd, map);
    }

    /**
     * Tells a missing ad object (defaultEcpm) apart from an empty result (0). A parse failure
     * leaves ecpm at 0, which still goes through adjustPrice.
     */
    @Override
    public int getEcpm() {
        if (allianceAd == null || status == SdkConstants.stateIdle) {
            return defaultEcpm;
        }
        if (expressAds == null || expressAds.isEmpty()) {
            return 0;
        }
        int ecpm = 0;
        try {
            SAExpressFeedAd splashAdData = expressAds.get(0);
            if (splashAdData == null) {
                return 0;
            }
            ecpm = Integer.parseInt(splashAdData.getECPM());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return adjustPrice(ecpm);
    }

    /**
     * Each wrapper holds this adapter and one ad. Returns null, not an empty list, when nothing is
     * loaded.
     */
    @Override
    public List<HXNativeAdData> getNativeAdList() {
        if (expressAds == null || expressAds.isEmpty()) {
            return null;
        }
        List<HXNativeAdData> list = new ArrayList<>();

        for (SAExpressFeedAd d : expressAds) {
            list.add(new ExpressFeedAdData(this, d));
        }
        return list;
    }


    @Override
    public boolean isReady() {
        if (allianceAd == null) {
            return false;
        }
        return expressAds != null && !expressAds.isEmpty();
    }


    /**
     * Destroys every loaded ad before clearing the list and the references, then runs the base
     * release. An exception from destroy skips the remaining steps, including super.release.
     */
    @Override
    public void release() {
        try {
            if (expressAds != null && expressAds.size() > 0) {
                for (SAExpressFeedAd d : expressAds) {
                    d.destroy();
                }
            }
            if (expressAds != null) {
                expressAds.clear();
            }
            expressAds = null;
            allianceAd = null;
            super.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
