/*
 * Adapts the third-party BHServiceAd banner-style SDK to this SDK's icon ad slot. load2 checks the
 * context, SDK availability and that the context is an Activity, then initializes the SDK. Once
 * init succeeds, loadAd builds an HXContainer and configures and loads the ad. SDK events are
 * relayed through the notify methods inherited from BaseAdAdapter. showAd later attaches that
 * prebuilt container to the caller's view group, and bid win and loss notices and release all act
 * on the same BHServiceAd instance.
 */
package com.torrotra.sdk.adapter.bhmob;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.bravalia.ad.ad.bean.BHAdInfo;
import com.bravalia.ad.ad.impl.BHServiceAd;
import com.bravalia.ad.ad.listener.BHBannerAdListener;
import com.bravalia.ad.exception.BHAdError;
import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.AdParams2;
import com.torrotra.sdk.InitCallback2;
import com.torrotra.sdk.BaiheSdkManager;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.SdkConstants;
import com.torrotra.sdk.widget.HXContainer;
import com.torrotra.sdk.LogUtil;

import java.util.Map;

public class HXBHMobIconAdapter extends BaseAdAdapter {

    /**
     * The ad view: created before bhAd so it can be passed to BHServiceAd's constructor, then
     * added to the caller's group in showAd.
     */
    private HXContainer container;
    /**
     * Stays null until loadAd runs; isReady, getEcpm, showAd, the bid notices and release each
     * check it before use.
     */
    private BHServiceAd bhAd;

    public HXBHMobIconAdapter(Context context, AdParams2 config, HXIconAdapterListener listener) {
        super(context, config, listener);
    }

    /**
     * Static hop that lets the init callback reach the private loadAd.
     */
    public static void startLoad(HXBHMobIconAdapter that) {
        that.loadAd();
    }

    private void loadAd() {
        container = new HXContainer(context);
        // The cast relies on load2 having already rejected contexts that are not an Activity.
        bhAd = new BHServiceAd((Activity) context, container);
        bhAd.setBHAdId(spaceId);
        // Optional setup is wrapped so that any failure here is only printed and loading still
        // goes ahead.
        try {
            boolean hideCloseView = false;
            // Only a Boolean true under hideCloseView suppresses the close view; a missing key, a
            // null value or a non-Boolean value leaves it shown.
            if (extras != null && extras.containsKey("hideCloseView")) {
                Object hideCloseValue = extras.get("hideCloseView");
                if (hideCloseValue != null && hideCloseValue instanceof Boolean) {
                    hideCloseView = (boolean) hideCloseValue;
                }
            }
            if (!hideCloseView) {
                bhAd.showCloseView();
            }
            bhAd.setAutoRefreshInterval(30);
            bhAd.setBHChannel(Build.BRAND);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Each SDK event is logged and relayed to the matching notify method; onAdReceive is what
        // marks the load as succeeded.
        bhAd.setBHAdListener(new BHBannerAdListener() {//设置广告事件监听
            @Override
            public void onAdReceive(BHAdInfo bhAdInfo) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode106 + " onAdReceive");
                notifyAdLoadSucceed();
            }

            @Override
            public void onAdExpose(BHAdInfo bhAdInfo) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode106 + " onAdExpose");
                notifyAdExposed();
            }

            @Override
            public void onAdClick(BHAdInfo bhAdInfo) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode106 + " onAdClick");
                notifyAdClicked();
            }

            @Override
            public void onAdClose(BHAdInfo bhAdInfo) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode106 + " onAdClose");
                notifyAdClosed();
            }

            @Override
            public void onAdFailed(BHAdError bhAdError) {
                // A null error still reports failure, with a null code and message; otherwise the
                // numeric code becomes a string, so 5 becomes "5".
                String code = null;
                String message = null;
                if (bhAdError != null) {
                    code = bhAdError.errorCode() + "";
                    message = bhAdError.errorMsg();
                }
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode106 + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }
        });
        if (bhAd != null) {
            bhAd.loadBHAd();
        }
    }

    @Override
    public void load2() {
        // Each failed precondition ends the load with its own error code and returns before SDK
        // init is attempted.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
            return;
        }
        if (!BaiheSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode, "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode106 + " loadIconAd spaceId:" + spaceId);
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.activityErrorCode, "context is not Activity"));
            return;
        }
        // Init gets the application context while the ad itself needs the Activity; loading starts
        // only from onInitSuccess, so the ad is built after init completes.
        BaiheSdkManager.getInstance().init(context.getApplicationContext(), adId, new InitCallback2() {
            @Override
            public void onInitSuccess() {
                startLoad(HXBHMobIconAdapter.this);
            }

            @Override
            public void onInitFail(int code, String msg) {
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
            }
        });
    }

    @Override
    public boolean isReady() {
        // Reports ready as soon as loadAd has created the ad object, even before onAdReceive has
        // fired.
        return bhAd != null;
    }

    @Override
    public int getEcpm() {
        // Returns defaultEcpm before any load (idle status) or without an ad; otherwise the SDK's
        // bid price is passed through adjustPrice.
        if (bhAd != null && status != SdkConstants.stateIdle) {
            int bhPrice = bhAd.getBHBidPrice();
            return adjustPrice(bhPrice);
        }
        return defaultEcpm;
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // Checks run in the order container, ad, context, so only the first missing one is
            // reported; any exception while adding the view becomes a render error.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (bhAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            // The parameter shadows the field: this.container is the prebuilt ad view, and it is
            // added to the caller's group.
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> winMap) {
        // A notice is sent only after a load attempt and while the ad exists; the win notice
        // reports the ad's own bid price back to the SDK.
        if (status == SdkConstants.stateIdle || bhAd == null) {
            return;
        }
        try {
            int price = bhAd.getBHBidPrice();
            bhAd.sendBHWinNotice(price);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> lossMap) {
        // Uses the same guard as sendBidWin, so no loss notice is sent for an idle or never-built
        // ad.
        if (status == SdkConstants.stateIdle || bhAd == null) {
            return;
        }
        try {
            // A missing winPrice key skips the notice; a null or non-Integer value throws during
            // the cast, and the error is only printed.
            if (lossMap != null && lossMap.containsKey("winPrice")) {
                int price = (int) lossMap.get("winPrice");
                bhAd.sendBHLossNotice(price);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Releases the SDK ad first, then lets BaseAdAdapter release its own state.
        if (bhAd != null) {
            bhAd.release();
        }
        super.release();
    }
}
