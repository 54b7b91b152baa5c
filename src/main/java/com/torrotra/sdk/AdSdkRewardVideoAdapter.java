/*
 * Adapts the AdSdkReward rewarded-video object to the BaseAdAdapter lifecycle. load2 checks the
 * context, the SDK's presence through SdkInitializer and that the context is an Activity. It then
 * initialises the SDK with adId, builds the reward ad with a listener that forwards each vendor
 * callback to the matching notify method, applies optional userId and extraData from extras, and
 * calls load. The rewardAd field is shared state: attachContext shows it, isReady and getEcpm read
 * it, the bid methods report auction results to it, and release clears it. Price reads and bid
 * reports are skipped while status equals stateIdle.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.rma.AdSdkReward;
import com.torrotra.sdk.ling.rma.listener.OnAdSdkRewardListener;
import com.torrotra.sdk.ling.rma.manager.model.AdError;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class AdSdkRewardVideoAdapter extends BaseAdAdapter{
    /**
     * Created by load2 and cleared by release; while null, isReady is false, getEcpm returns
     * defaultEcpm and attachContext reports adNullErrorCode.
     */
    private AdSdkReward rewardAd;

    public AdSdkRewardVideoAdapter(Context context, AdParams2 loader, HXRewardVideoAdapterListener listener) {
        super(context, loader, listener);
    }

    @Override
    public void load2() {
        if (context == null) {
            // Both fields of the error carry the code constant, since this case has no message
            // text of its own.
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        else if (!SdkInitializer.getInstance().isSdkAvailable()) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " sdk is not import ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        else if(!(context instanceof Activity)) {
            LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " context is not activity ");
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not activity"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " loadRewardVideoAd spaceId:" + spaceId);
        // init runs with adId on every load, and only after all three checks pass, so a failed
        // check never initialises the SDK.
        SdkInitializer.getInstance().init(adId);
        rewardAd = new AdSdkReward((Activity) context, spaceId, new OnAdSdkRewardListener() {
            @Override
            public void onAdSucceed() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onRenderSuccess");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdFailed(AdError adError) {
                // The error may be null; code and msg then stay null and a HXErrorInfo with two
                // nulls is reported instead of the callback throwing.
                String code = null;
                String msg = null;
                if (adError != null) {
                    code = adError.code;
                    msg = adError.msg;
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onLoadFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(code, msg));
            }

            @Override
            public void onAdExposure() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdExposure");
                notifyAdExposed();
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdClose");
                notifyAdClosed();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onVideoComplete");
                notifyVideoComplete();
            }

            @Override
            public void onAdClicked() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdReward() {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode113 + " onAdReward");
                // The reward is always reported with the fixed arguments true, 1 and null, because
                // this vendor callback passes no reward details.
                notifyReward(true, 1, null);
            }
        });
        // Only String values are taken from extras; a key mapped to null or to another type leaves
        // the variable null, and empty strings are skipped below, so setUserId and setCustomData
        // only ever receive non-empty text.
        String userId = null;
        String extra = null;
        if(extras != null) {
            if(extras.containsKey("userId")) {
                Object userIdObj = extras.get("userId");
                if(userIdObj != null && userIdObj instanceof String) {
                    userId = (String) userIdObj;
                }
            }
            if(extras.containsKey("extraData")) {
                Object extraObj = extras.get("extraData");
                if(extraObj != null && extraObj instanceof String) {
                    extra = (String) extraObj;
                }
            }
        }
        if(!TextUtils.isEmpty(userId)) {
            rewardAd.setUserId(userId);
        }
        if(!TextUtils.isEmpty(extra)) {
            rewardAd.setCustomData(extra);
        }
        // load is called last so the user id and custom data are already set on the ad when the
        // request starts.
        rewardAd.load();
    }

    @Override
    public int getEcpm() {
        try {
            // The price is read only once a load has moved status away from stateIdle.
            if (rewardAd != null && status != SdkConstants.stateIdle) {
                // getECPM returns text: null or empty gives defaultEcpm, "30" is parsed to 30 and
                // passed through adjustPrice, and non-integer text such as "12.5" makes parseInt
                // throw, so the catch also returns defaultEcpm.
                String ecpmStr = rewardAd.getECPM();
                if (TextUtils.isEmpty(ecpmStr)) {
                    return defaultEcpm;
                } else {
                    return adjustPrice(Integer.parseInt(ecpmStr));
                }
            }
            return defaultEcpm;

        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public void release() {
        // The vendor object is only dropped, not destroyed, before the base class releases its own
        // state.
        this.rewardAd = null;
        super.release();
    }

    @Override
    public void attachContext(Context context) {
        try {

            if (rewardAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // The context argument is not used; the ad shows on the Activity it was built with in
            // load2, and any exception from show is reported as renderErrorCode with the exception
            // message.
            rewardAd.show();
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
            return;
        }
    }

    @Override
    public boolean isReady() {
        if (rewardAd == null ) {
            return false;
        }
        return rewardAd.isAdReady();
    }

    @Override
    public void sendBidWin(Map<String, Object> bidExtras) {
        // Bid results are ignored until a load has started.
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (rewardAd == null) {
                return;
            }
            // A null map skips the win notice, even though the map's contents are not read.
            if (bidExtras == null) {
                return;
            }
            rewardAd.notifyBidWin();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> bidExtras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        try {
            if (rewardAd == null) {
                return;
            }
            if (bidExtras == null) {
                return;
            }

            // Without winPrice no loss notice is sent; a non-Integer value throws
            // ClassCastException and a null value throws NullPointerException on unboxing, and
            // both are printed by the catch without notifying the ad.
            if (bidExtras.containsKey("winPrice")) {
                int price = (Integer) bidExtras.get("winPrice");
                rewardAd.notifyBidFailed(price);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
