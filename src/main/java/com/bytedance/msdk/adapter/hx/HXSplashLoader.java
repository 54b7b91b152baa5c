/*
 * Adapts an HX SDK splash ad to the mediation framework's custom splash loader. load checks the
 * slot and config and reads an optional timeout. On a pool thread it then resolves the ad size,
 * builds an HXSplashAd and starts loading, with a listener that turns SDK events into the base
 * class's call* methods. The ad is kept in mHXSplashAd for isReadyCondition, showAd,
 * receiveBidResult and onDestroy. load and onDestroy lock the loader so an ad built after
 * destruction is discarded. Close, skip and exposure failure all end in a dismiss.
 */
package com.bytedance.msdk.adapter.hx;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.torrotra.sdk.ad.splash.HXSplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import ad.model.AdData;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开屏广告类
 */
public class HXSplashLoader extends MediationCustomSplashLoader {

    /**
     * Set on the pool thread and read by callbacks and the show runnable, hence volatile; null
     * before loading reaches the locked block and after onDestroy.
     */
    private volatile HXSplashAd mHXSplashAd;

    /**
     * Guarded by the instance lock in both load and onDestroy.
     */
    private boolean mDestroyed;
    /**
     * Milliseconds for the request; a non-zero timeout in the extra JSON replaces it and persists
     * into later loads.
     */
    private int timeout = 5000;

    /**
     * Reason 1 maps to 1, 10001 to 2 and anything else to 0; a positive winner price is truncated,
     * so 8.9 sends winPrice 8, while 0 or less omits the key. Nothing is sent without a held ad.
     */
    private void sendLossNotificationWithInfo(double price, int reason) {
        try{
            if (null == mHXSplashAd) {
                return;
            }
            Map<String, Object> lossInfo = new HashMap<>();
            int lossReason = 0;

            switch (reason) {
                case 1: {
                    lossReason = 1;
                    break;
                }
                case 10001: {
                    lossReason = 2;
                    break;
                }
            }
            lossInfo.put("lossReason", lossReason);
            if (price > 0) {
                lossInfo.put("winPrice", (int) price);
            }

            mHXSplashAd.sendLossNotice(lossInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The win notice carries the ad's own getEcpm value, since no price arrives on a win.
     */
    private void sendWinNotificationWithInfo() {
        try{
            if (null == mHXSplashAd) {
                return;
            }
            int myBidPrice =mHXSplashAd.getEcpm();
            Map<String, Object> winInfo = new HashMap<>();
            winInfo.put("winPrice", myBidPrice);
            mHXSplashAd.sendWinNotice(winInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Ready whenever an ad object is held, which begins just before loadAd; otherwise the base
     * class decides.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        try{
            if (mHXSplashAd != null) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return super.isReadyCondition();
    }

    @Override
    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try{
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001,"adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            final String spaceId = mediationCustomServiceConfig.getSpaceId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002,"spaceId is empty");
                return;
            }

            final String config = mediationCustomServiceConfig.getExtra();
            if ((!TextUtils.isEmpty(config))){
                JSONObject jsonObject = new JSONObject(config);
                // Example: {"timeout":2000} sets 2000; {"timeout":0} keeps the current value.
                if(jsonObject.has("timeout")&&0L!=jsonObject.getLong("timeout")) {
                    timeout = jsonObject.getInt("timeout");
                }
            }
            HXGMLogUtil.i("HXSDKAdapter","loadSplashAd spaceId: " + spaceId+";width:"+adSlot.u()+";"+adSlot.t());
            HXGMThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Width and height start from the slot's u() and t() values; hx_ad_width
                        // and hx_ad_height entries in the slot data's extra map replace them. A
                        // value that is not an Integer makes the cast throw, and the catch below
                        // reports it as 10001.
                        int width = adSlot.u();
                        int height = adSlot.t();


                        final AdData adData = adSlot.w();
                        if(null!=adData){
                            Map<String , Object> extraObject =  adData.getExtraObject();
                            if(null!=extraObject){
                                if(extraObject.containsKey("hx_ad_width")){
                                    width = (int)extraObject.get("hx_ad_width");
                                }
                                if(extraObject.containsKey("hx_ad_height")){
                                    height = (int)extraObject.get("hx_ad_height");
                                }
                            }
                        }


                        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
                        builder.setSpaceId(spaceId);
                        builder.setWidth(width);
                        builder.setHeight(height);
                        builder.setTimeout(timeout);
                        final HXSplashAd splashAd = new HXSplashAd(context, builder.build(), new HXSplashListener() {
                            @Override
                            public void onAdClicked() {
                                HXGMLogUtil.e("HXSDKAdapter"," loadSplashAd onAdClicked");
                                callSplashAdClicked();
                            }

                            @Override
                            public void onAdClosed() {
                                HXGMLogUtil.e("HXSDKAdapter"," loadSplashAd onAdClosed");
                                callSplashAdDismiss();
                            }

                            @Override
                            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                                HXGMLogUtil.e("HXSDKAdapter"," loadSplashAd onAdExposeFailed info:"+ (null==errorInfo? null: errorInfo.toString()));
                                callSplashAdDismiss();
                            }

                            @Override
                            public void onAdExposed() {
                                HXGMLogUtil.e("HXSDKAdapter"," loadSplashAd onAdExposed");

                                callSplashAdShow();
                            }

                            @Override
                            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                                int code = -1;
                                String message = null;
                                if (errorInfo != null) {
                                    try {
                                        code = Integer.parseInt(errorInfo.getCode());
                                        message = errorInfo.getMessage();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                HXGMLogUtil.e("HXSDKAdapter"," loadSplashAd onAdLoadFailed code:" +code+";message:"+message);
                                callLoadFail(code,message);
                            }

                            @Override
                            public void onAdLoadSucceed() {
                                try {
                                    HXGMLogUtil.e("HXSDKAdapter"," loadSplashAd onAdLoadSucceed ecpm:" +mHXSplashAd.getEcpm());
                                    if (isClientBidding()) {
                                        int ecpm = mHXSplashAd.getEcpm();
                                        if (ecpm < 0) {
                                            ecpm = 0;
                                        }
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdSkipped() {
                                HXGMLogUtil.e("HXSDKAdapter"," loadSplashAd onAdSkipped");
                                callSplashAdDismiss();
                            }
                        });
                        // This lock pairs with onDestroy: an ad built after destruction is
                        // destroyed unloaded. Otherwise the field is set before loadAd, because
                        // onAdLoadSucceed reads the field.
                        synchronized (HXSplashLoader.this) {
                            if (mDestroyed) {
                                splashAd.destroy();
                                return;
                            }
                            mHXSplashAd = splashAd;
                            splashAd.loadAd();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        callLoadFail(10001,"unknown error :" + e.getMessage());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            callLoadFail(10001,"unknown error :" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            mDestroyed = true;
            if (mHXSplashAd != null) {
                mHXSplashAd.destroy();
            }
            mHXSplashAd = null;
        }

    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> ext) {
        if (isWin) {
            sendWinNotificationWithInfo();
        } else {
            sendLossNotificationWithInfo(winnerPrice, loseReason);
        }
    }
    @Override
    public void showAd(final ViewGroup container) {
        HXGMThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mHXSplashAd != null) {
                    mHXSplashAd.showAd(container);
                }
            }
        });
    }
}
