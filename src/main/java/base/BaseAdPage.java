package base;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.MediationAdManager;
import com.bytedance.sdk.openadsdk.s_2;
import com.zero.flutter_gromore_ads.event.AdEcpmEvent;
import com.zero.flutter_gromore_ads.event.AdEvent;
import com.zero.flutter_gromore_ads.event.AdEventAction;
import com.zero.flutter_gromore_ads.event.AdEventHandler;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;

/**
 * Base of the second ad plugin's command handlers (ads.plugin): keeps the call's activity and posId, takes the
 * mediation platform's loader, and sends the ad's events through AdEventHandler.
 */
public abstract class BaseAdPage {
    public Activity activity;
    public String posId;
    /**
     * Null while the mediation platform has not started.
     */
    public TTAdNative adNative;

    public abstract void loadAd(MethodCall call);

    public void showAd(Activity activity, MethodCall call) {
        this.activity = activity;
        this.posId = call.argument("posId");
        this.adNative = s_2.a().createAdNative(activity);
        loadAd(call);
    }

    public void sendEvent(String action) {
        AdEventHandler.getInstance().sendEvent(new AdEvent(posId, action));
    }

    /**
     * An onAdError event that also holds errCode and errMsg.
     */
    public void sendErrorEvent(final int code, final String message) {
        AdEventHandler.getInstance().sendEvent(new AdEvent(posId, AdEventAction.onAdError) {
            @Override
            public HashMap<String, Object> toMap() {
                HashMap<String, Object> map = super.toMap();
                map.put("errCode", code);
                map.put("errMsg", message);
                return map;
            }
        });
    }

    /**
     * The shown ad's eCPM as an onAdEcpm event; nothing when the platform has none.
     */
    public void reportShowInfo(MediationAdManager manager) {
        if (manager != null && manager.getShowEcpm() != null) {
            AdEventHandler.getInstance().sendEvent(new AdEcpmEvent(posId, AdEventAction.onAdEcpm, manager.getShowEcpm()));
        }
    }
}
