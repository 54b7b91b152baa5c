/*
 * Connects a splash ad to the mediation SDK's custom splash loader and may initialize the SDK
 * first. load reads the slot ID and an optional appId from the custom JSON. If YFInitManager
 * already reports init it loads at once; otherwise it starts init with the appId, or waits through
 * YFGMInit.runAfterInit when there is none. Both init paths call loadSplashAd on success or report
 * failure. Success, bidding price and ready checks work as in the reward adapter, and
 * CYFAdSplashListener relays SDK callbacks through null-checked get() calls.
 */
package com.pribefen.android.gm.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.pribefen.android.core.splash.YFAdSplashAds;
import com.pribefen.android.core.splash.YFSplashListener;
import com.pribefen.android.libs.utils.GsonUtils;
import com.pribefen.android.model.YFAdError;
import com.pribefen.android.utils.YFLog;
import com.pribefen.android.utils.YFScreenUtil;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public class YFGMSplashAdapter extends MediationCustomSplashLoader {

    private static final String TAG = "YFAds-TTMediationSDK";

    private YFAdSplashAds mSplashAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig loadParams) {
        Log.d(TAG, "yf splash load");
        try {
            String slotId;
            try {
                slotId = loadParams.getSlotId();
            } catch (Exception e) {
                callLoadFail(-1, "\u4ee3\u7801\u4f4dID\u4e0d\u5408\u6cd5");
                return;
            }
            // appId stays null when the JSON is empty, can't be parsed or has no appId. Parse
            // errors are only logged, and loading continues.
            String appId = null;
            try {
                String jsonStr = loadParams.getCustomJson();
                Log.d(TAG, "yf splash json:" + jsonStr);
                if (!TextUtils.isEmpty(jsonStr)) {
                    CustomJson customJson = GsonUtils.fromJson(jsonStr, CustomJson.class);
                    if (customJson != null) {
                        appId = customJson.appId;
                    }
                }
            } catch (Exception e) {
                YFLog.error(TAG + " splash parse appId failed");
            }
            // The same callback serves both init paths, so the load starts only once init has
            // finished and failure is reported as -1.
            YFGMInit.InitCallback initCallback = new YFGMInit.InitCallback() {
                @Override
                public void onSuccess() {
                    loadSplashAd(context, adSlot, slotId);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    callLoadFail(-1, "SDK\u521d\u59cb\u5316\u5931\u8d25");
                }
            };

            // Checked before appId, so once init has happened any appId in the JSON is ignored.
            if (YFInitManager.getInstance().hasInit()) {
                loadSplashAd(context, adSlot, slotId);
                return;
            }
            // A non-empty appId starts init here; without one the callback is queued through
            // runAfterInit instead.
            if (!TextUtils.isEmpty(appId)) {
                YFGMInit.initSdk(context, appId, initCallback);
            } else {
                YFGMInit.runAfterInit(initCallback);
            }
        } catch (Exception e) {
            callLoadFail(-1, "onAdLoadFailed");
        }
    }

    private void loadSplashAd(Context context, AdSlot adSlot, String slotId) {
        Log.d(TAG, "yf splash loadSplashAd " + slotId);
        mSplashAd = new YFAdSplashAds(context, new CYFAdSplashListener(this));
        int screenHeight = YFScreenUtil.getScreenHeight(context);
        // The accepted image height is in px and is applied, converted to dp, only when it is
        // positive and below the screen height. For example, 1800 px on a 2340 px screen is
        // applied, while 0 or the full screen height keeps the default.
        int height = adSlot.getImgAcceptedHeight();
        if (height > 0 && height < screenHeight) {
            mSplashAd.setHeight(YFScreenUtil.px2dip(context, height));
        }
        mSplashAd.loadOnly(slotId);
    }

    private void onAdSuccess() {
        // A negative ecpm is raised to 0 for client bidding (type 1); other types report success
        // without a price.
        if (isClientBidding()) {
            double ecpm = mSplashAd.getEcpm();
            if (ecpm < 0) {
                ecpm = 0;
            }
            YFLog.debug(TAG + " ecpm:" + ecpm);
            callLoadSuccess(ecpm);
        } else {
            callLoadSuccess();
        }
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (null != mSplashAd && mSplashAd.isReady()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mSplashAd) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        Log.d(TAG, "yf splash showAd curContext:" + adContainer.getContext());
        try {
            // The container's context is cast to Activity. Any exception here, including a
            // non-Activity context or no loaded ad, is reported as load failure -2.
            mSplashAd.showAds((Activity) adContainer.getContext(), adContainer);
        } catch (Exception e) {
            callLoadFail(-2, "onAdShowFailed");
        }
    }

    /**
     * Relays splash SDK callbacks to the adapter's mediation call* methods, and closing maps to
     * splash dismiss.
     */
    public static class CYFAdSplashListener extends AbsCallback<YFGMSplashAdapter> implements YFSplashListener {

        public CYFAdSplashListener(YFGMSplashAdapter obj) {
            super(obj);
        }

        @Override
        public void onAdSuccess() {
            if (get() != null) {
                Log.d(TAG, "yf splash onAdSuccess");
                ((YFGMSplashAdapter) get()).onAdSuccess();
            } else {
                Log.d(TAG, "yf splash onAdSuccess,but get is null");
            }
        }

        @Override
        public void onAdExposure() {
            Log.d(TAG, "yf splash onAdExposure");
            if (get() != null) {
                get().callSplashAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "yf splash onAdClicked");
            if (get() != null) {
                get().callSplashAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "yf splash onAdClosed");
            if (get() != null) {
                get().callSplashAdDismiss();
            }
        }

        @Override
        public void onAdRenderFailed() {
            Log.d(TAG, "yf splash onAdRenderFailed");
            if (get() != null) {
                get().callLoadFail(-1, "onAdRenderFailed");
            }
        }

        /**
         * The SDK's error code string is parsed into the integer mediation code.
         */
        @Override
        public void onAdFailed(YFAdError adError) {
            Log.d(TAG, "yf splash onAdFailed");
            if (get() != null) {
                // 转换错误码
                get().callLoadFail(Integer.parseInt(adError.code), adError.msg);
            }
        }
    }
}
