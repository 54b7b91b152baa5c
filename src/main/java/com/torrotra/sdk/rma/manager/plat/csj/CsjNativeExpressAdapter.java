/*
 * Adapts a native express ad from the imported ad SDK to the NativeExpressCustomAdapter lifecycle.
 * doLoadAD first initializes the SDK through CsjUtil, and only on success does startLoadAD build a
 * slot sized from the setting and request ads with this adapter as the listener. The answer
 * arrives in onError or onNativeExpressAdLoad, and the latter keeps the first ad in
 * ttNativeExpressAd, the state that doShowAD, isAdReady and doDestroy all share. Render and
 * dislike callbacks report back to the setting and remove the ad view.
 */
package com.torrotra.sdk.rma.manager.plat.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrotra.sdk.rma.manager.center.nati.NativeExpressSetting;
import com.torrotra.sdk.rma.manager.custom.NativeExpressCustomAdapter;
import com.torrotra.sdk.rma.manager.model.AdError;
import com.torrotra.sdk.rma.manager.utils.PlatAdUtil;
import com.torrotra.sdk.rma.manager.utils.WJLog;

import java.lang.ref.SoftReference;
import java.util.List;

public class CsjNativeExpressAdapter extends NativeExpressCustomAdapter implements TTAdNative.NativeExpressAdListener {
    /**
     * Assigned only in onNativeExpressAdLoad and set back to null by doDestroy, so it is null
     * before a load and after destroy.
     */
    private TTNativeExpressAd ttNativeExpressAd;
    /**
     * Kept for the render and close callbacks, which check it for null before reporting to it.
     */
    private NativeExpressSetting setting;

    public CsjNativeExpressAdapter(SoftReference<Activity> softReference, NativeExpressSetting setting) {
        super(softReference, setting);
         this.setting = setting;
    }


    @Override
    public void doLoadAD() {
        // No ad request is made until initialization succeeds; an init failure passes its code and
        // message straight to handleFailed.
        CsjUtil.initCsj(this, new CsjUtil.InitListener() {
            @Override
            public void fail(String code, String message) {
                handleFailed(code,message);
            }

            @Override
            public void success() {
                startLoadAD();
            }
        });
    }


    private void startLoadAD() {
        // The view size requested from the SDK comes from the setting, not from any measured
        // layout.
        int width = setting.getExpressViewWidth();
        int height = setting.getExpressViewHeight();
        AdSlot adSlot = new AdSlot.Builder()
                .g(sdkSupplier.adspotId)
                .u(true)
                .b(1)
                .i(width,height)
                .a();

        // The request is asynchronous; the result comes back to onError or onNativeExpressAdLoad
        // on this adapter.
        TTAdNative adNative = CsjUtil.getADManger(this).createAdNative(getActivity());
        adNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void doShowAD() {
        // Requires a completed load with no destroy since, because ttNativeExpressAd is
        // dereferenced without a check.
        addADView(ttNativeExpressAd.getExpressAdView());
    }

    @Override
    public boolean isAdReady() {
        // Any exception thrown by the readiness check is swallowed and reported as not ready.
        boolean isReady = false;
        try {
            if (ttNativeExpressAd!=null && ttNativeExpressAd.getMediationManager().isReady()) {
                isReady = true;
            }
        }catch (Exception e){

        }
        return isReady;
    }

    @Override
    public void doDestroy() {
        // The null check makes repeated destroy calls harmless, and clearing the field makes a
        // later isAdReady return false.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
            ttNativeExpressAd = null;
        }
    }

    // 获取3方ECPM
    @Override
    public int getECPM() {
        // Returns -1 whatever was loaded.
        return -1;
    }

    @Override//3方竞价胜出
    public void biddingSuccess(long ecpm, long secondEcpm) {
    }

    @Override//3方竞价失利
    public void biddingFailed(String winnerPlatform, int ecpm, int winnerEcpm, String reason) {
    }

    @Override
    public void thirdPlatformBiddingResult(boolean isWinner,int ecpm) {
    }

    @Override
    public void onError(int i, String s) {
        WJLog.high(TAG + "onError CSJ-NATIVEeXPRESS");
        handleFailed(i, s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        try {
            WJLog.high(TAG + "onNativeExpressAdLoad");
            // Only the first ad is used; an empty or null list, a null first ad or a null view
            // each fail with 9901 before any listener is attached.
            if (ads == null || ads.size() == 0) {
                handleFailed("9901","ads empty");
                return;
            }
            ttNativeExpressAd = ads.get(0);
            if (ttNativeExpressAd == null) {
                handleFailed("9901","ttNativeExpressAd is null " );
                return;
            }
            View adView = ttNativeExpressAd.getExpressAdView();
            if (adView == null){
                handleFailed("9901","ttNativeExpressAd view is null " );
                return;
            }
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    WJLog.high(TAG + "onAdClicked");
                    handleClick();
                }

                @Override
                public void onAdShow(View view, int i) {
                    WJLog.high(TAG + "onAdShow");
                    handleExposure();
                    // The loaded ad is passed to PlatAdUtil.csjNative only after the exposure has
                    // been reported.
                    PlatAdUtil.csjNative(ttNativeExpressAd);
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    WJLog.high(TAG + "onRenderFail");
                    // Order on render failure: the setting is told first, then the failure is
                    // reported, then the view is removed.
                    if (setting!=null){
                        setting.adapterRenderFailed(sdkSupplier);
                    }
                    handleFailed(AdError.parseErr("9915", TAG + i + "， " + s));
                    removeADView();
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    WJLog.high(TAG + "onRenderSuccess");
                    if (setting!=null){
                        setting.adapterRenderSuccess(sdkSupplier);
                    }
                }
            });
            // Picking any dislike option is treated as the user closing the ad.
            ttNativeExpressAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    // 展示dislike
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    // 某一个选项被点击
                    WJLog.high(TAG + "DislikeInteractionCallback_onSelected , int i = +" + i+", String s"+s+", boolean enforce"+b+ " ;");
                    if (setting!=null){
                        setting.adapterDidClosed(sdkSupplier);
                    }
                    removeADView();
                }

                @Override
                public void onCancel() {
                    // 取消dislike
                }
            });
            // handleSucceed runs right after render() returns rather than from onRenderSuccess;
            // the render outcome arrives later through the interaction listener set above.
            ttNativeExpressAd.render();
            setNEView(adView);
            handleSucceed();
        } catch (Throwable e) {
            e.printStackTrace();
            handleFailed("9902","");
        }
    }
}
