/*
 * Loads an icon ad through the ad SDK in answer to a Flutter method-channel request. handleCall
 * keeps the pending reply and hands off to the base page's showAd. loadAd builds the request and
 * starts the load, and the listener later completes the stored reply: with the ad's hash code
 * after caching it in AdCacheManager, or with null on failure. Exposure, click and close callbacks
 * only forward events.
 */
package ads.plugin;

import android.app.Activity;
import android.util.Log;

import base.BaseAdPage;

import com.torrotra.sdk.ad.icon.HXIconAd;
import com.torrotra.sdk.ad.icon.inner.HXIconListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class IconAdHandler extends BaseAdPage {

    public final String TAG = IconAdHandler.class.getSimpleName();

    /**
     * This is the reply for the request in progress. Only one is tracked at a time, and each
     * handleCall replaces it.
     */
    public MethodChannel.Result result;

    public HXIconAd iconAd;

    @Override
    public void loadAd(MethodCall call) {
        // Both sizes must be present as integers in the call, because unboxing a missing argument
        // throws.
        int width = call.argument("width");
        int height = call.argument("height");

        Map<String, Object> map = new HashMap<>();
        // Passed to the SDK as an extra request parameter.
        map.put("hideCloseView", true);

        // posId comes from the base page.
        HXRequestConfig config = new HXRequestConfig.Builder()
                .setSpaceId(posId)
                .setTimeout(5000)
                .setWidth(width)
                .setHeight(height)
                .setExtraParam(map)
                .build();
        iconAd = new HXIconAd(activity, config, new HXIconListener() {
            @Override
            public void onAdLoadSucceed() {
                // This hash code is both the cache key and the value returned to Dart, so later
                // calls can look the ad up with it.
                int hashCode = iconAd.hashCode();
                AdCacheManager.getInstance().putIconAd(hashCode, iconAd);
                sendEvent("onAdLoaded");

                result.success(hashCode);
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                Log.e(TAG, "HxIconAdLoad onError code:" + errorInfo.getCode() + " msg:" + errorInfo.getMessage());
                // The SDK gives the code as a string, and a non-numeric code makes parseInt throw
                // here.
                sendErrorEvent(Integer.parseInt(errorInfo.getCode()), errorInfo.getMessage());

                // A failure still completes the call, with null, so the caller does not wait
                // forever.
                result.success(null);
            }

            @Override
            public void onAdExposed() {
                Log.d(TAG, "HxIconAdLoad onAdExposed");
                sendEvent("onAdExposure");
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                sendErrorEvent(Integer.parseInt(errorInfo.getCode()), errorInfo.getMessage());
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "HxIconAdLoad onAdClicked");
                sendEvent("onAdClicked");
            }

            @Override
            public void onAdClosed() {
                sendEvent("onAdClosed");
            }
        });
        iconAd.loadAd();
    }

    public void handleCall(Activity activity, MethodCall call, MethodChannel.Result result) {
        this.result = result;
        showAd(activity, call);
    }
}
