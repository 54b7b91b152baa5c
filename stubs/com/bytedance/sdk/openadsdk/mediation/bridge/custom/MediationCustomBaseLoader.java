// Stand-in for the ad mediation platform's base of the custom loaders (an ad service, not rebuilt): the platform
// creates a custom loader by class name, loads it with the slot and the console's config, asks whether it is
// ready, shows it, sends the bid result and destroys it; the loader answers through the call* methods. Each
// answer goes to the receiver that the host (the runner) sets, so that it can print every call back.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public abstract class MediationCustomBaseLoader {
    /** The platform's side of the call backs: gets each call* that a custom adapter makes, with its arguments. */
    public interface Receiver {
        void onCall(Object adapter, String method, Object... args);
    }

    public static Receiver receiver;

    private MediationCustomServiceConfig serviceConfig;
    private boolean loaded;
    private boolean destroyed;

    /** Reports one call back to the receiver, if the host set one. */
    public static void report(Object adapter, String method, Object... args) {
        Receiver r = receiver;
        if (r != null) {
            r.onCall(adapter, method, args);
        }
    }

    /** The platform's load: keeps the slot's config (its bidding type), then hands the load to the adapter. */
    public void loadCustom(Context context, AdSlot adSlot, MediationCustomServiceConfig config) {
        serviceConfig = config;
        loaded = false;
        destroyed = false;
        load(context, adSlot, config);
    }

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public int getBiddingType() {
        return serviceConfig == null ? 0 : serviceConfig.getBiddingType();
    }

    public void callLoadSuccess() {
        loaded("callLoadSuccess");
    }

    public void callLoadSuccess(double price) {
        loaded("callLoadSuccess", price);
    }

    protected void loaded(String method, Object... args) {
        loaded = true;
        report(this, method, args);
    }

    /** Extra information on the loaded ad (such as the network's request id) for the platform's reports. */
    public void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        report(this, "setMediaExtraInfo", mediaExtraInfo);
    }

    public void callLoadFail(int code, String message) {
        report(this, "callLoadFail", code, message);
    }

    public void callAdVideoCache() {
        report(this, "callAdVideoCache");
    }

    /** Ready once the load succeeded, until destroyed; adapters that know better answer themselves. */
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return loaded && !destroyed ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
