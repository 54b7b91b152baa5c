/*
 * Loads a full-screen splash ad and either shows it once it loads or, in preload mode, holds it
 * for a later showSplash call. onSplashLoadSuccess stores the ad, and onSplashRenderSuccess
 * registers this object as its show listener. showSplash opens AdSplashActivity once the ad
 * reports ready. Closing, a load failure, or a render failure before exposure calls destroySplash,
 * which frees the ad, sends a local broadcast, clears the delegate's reference and resets the
 * flags.
 */
package ads.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.BaseAdPage;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.zero.flutter_gromore_ads.PluginDelegate;
import com.zero.flutter_gromore_ads.page.AdSplashActivity;
import com.zero.flutter_gromore_ads.utils.UIUtils;

import io.flutter.plugin.common.MethodCall;

import ad.model.AdDataImpl;

/**
 * 开屏广告
 */
public class SplashAdPlugin extends BaseAdPage implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {

    public final String TAG = SplashAdPlugin.class.getSimpleName();

    public String logo;
    /**
     * Seconds. The default is overwritten by every loadAd.
     */
    public double timeout = 3.5;
    public boolean preload = false;
    public boolean pendingShow = false; // 挂起的展示动作
    public boolean jumped = false;
    public boolean exposed = false; // 是否已经曝光

    public CSJSplashAd splashAd;

    @Override
    public void loadAd(MethodCall call) {
        logo = call.argument("logo");
        // timeout and preload must be present in the call, since unboxing a missing value throws.
        timeout = call.argument("timeout");
        preload = call.argument("preload");
        // For example, 3.5 s becomes 3500 ms; any fraction of a millisecond is truncated.
        int timeoutMs = (int) (timeout * 1000);
        boolean hasLogo = !TextUtils.isEmpty(logo);

        int width = UIUtils.getScreenWidthInPx(activity);
        int height = UIUtils.getScreenHeightInPx(activity);
        // For example, a 2400 px screen with a logo requests a 2208 px tall image.
        height = hasLogo ? (height - 192 - 0) : height; // 192 为 logo 预期高度；

        AdDataImpl adData = new AdDataImpl
                .AdDataBuilder()
                .setBidding(true)
                .setRewardVerified(true)
                .build();
        AdSlot adSlot = new AdSlot
                .Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(width, height)
                .o(adData).build();
        // This object receives the load callbacks, and the timeout is given in milliseconds.
        adNative.loadSplashAd(adSlot, this, timeoutMs);
    }

    public void destroySplash() {
        // The guard lets this run when no ad was loaded. The broadcast and flag reset below still
        // happen every time.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            // The listener is detached first, so the destroyed ad sends no further callbacks here.
            splashAd.setSplashAdListener(null);
            splashAd.getMediationManager().destroy();
            splashAd = null;
        }

        // Sent only within this app; the action string must match the receiver's filter.
        Intent intent = new Intent("BR_AdSplashLoadActivity");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        PluginDelegate.getInstance().splashAdLoad = null;

        preload = false;
        pendingShow = false;
        jumped = false;
        exposed = false;
    }

    public void showSplash() {
        // Requires a loaded ad that reports ready. Otherwise it logs a request to preload first
        // and does nothing.
        if (splashAd != null && splashAd.getMediationManager().isReady()) {
            Intent intent = new Intent(activity, AdSplashActivity.class);
            intent.putExtra("logo", logo);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Marks that the splash page was opened, and destroySplash clears it.
            jumped = true;
        } else {
            Log.e(TAG, "页面跳转失败，请现在调用 preloadSplashAd 进行预加载");
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        Log.d(TAG, "onAdShow");
        // Recorded so that a later render failure does not tear down an ad that was already shown.
        exposed = true;
        sendEvent("onAdExposure");

        if (splashAd != null) {
            reportShowInfo(splashAd.getMediationManager());
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd splashAd) {
        Log.d(TAG, "onAdClicked");
        sendEvent("onAdClicked");
    }

    @Override
    public void onSplashAdClose(CSJSplashAd splashAd, int type) {
        Log.d(TAG, "onSplashAdClose");
        sendEvent("onAdClosed");
        destroySplash();
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        Log.d(TAG, "onSplashRenderSuccess");
        sendEvent("onAdPresent");

        // Registering here routes the ad's show, click and close callbacks to this object.
        this.splashAd = splashAd;
        splashAd.setSplashAdListener(this);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError adError) {
        Log.e(TAG, "onSplashRenderFail code:" + adError.getCode() + " msg:" + adError.getMsg());

        // After exposure, a render failure is only logged.
        if (!exposed) {
            sendErrorEvent(adError.getCode(), adError.getMsg());
            destroySplash();
        }
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        Log.d(TAG, "onSplashLoadSuccess");
        sendEvent("onAdLoaded");

        splashAd = ad;
        // In preload mode the ad is kept and pendingShow is set, leaving showSplash to the caller.
        if (!preload) {
            showSplash();
        } else {
            pendingShow = true;
        }
    }

    @Override
    public void onSplashLoadFail(CSJAdError adError) {
        Log.e(TAG, "onSplashLoadFail code:" + adError.getCode() + " msg:" + adError.getMsg());
        sendErrorEvent(adError.getCode(), adError.getMsg());
        // Clears state so that a new load can start fresh.
        destroySplash();
    }
}
