/*
 * Loads and shows splash ads through the IFissionSplash interface and reports load, exposure,
 * click and close through BaseAdAdapter's notify methods. load2 checks the context and SDK
 * presence, initializes the SDK asynchronously, and on success requests one splash. The first
 * returned ad is stored, but success is reported only once its material is cached, and that report
 * is posted to the main thread. showAd attaches interaction callbacks, renders the splash into a
 * fresh HXContainer sized by width and height, and adds that container to the caller's layout. A
 * logo is overlaid once the ad is shown. The bid methods report the auction result to the stored
 * ad, and release destroys it.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.List;
import java.util.Map;

public class SplashAdAdapter extends BaseAdAdapter {

    /**
     * A new wrapper is created by each showAd call. addLogo draws into it, so the logo can only
     * appear after showAd has set it.
     */
    private HXContainer container;
    /**
     * Set from the first ad in onLoad and null until then. While it is null, getEcpm returns
     * defaultEcpm, isReady returns false, and showAd fails with adNullErrorCode.
     */
    private IFissionSplash splashAd;

    public SplashAdAdapter(Context context, AdParams2 adParams,
                           HXSplashAdapterListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void load2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode,
                    SdkConstants.contextNullErrorCode));
            return;
        }
        if (!FissionInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.sdkNotImportErrorCode,
                    "sdk is not import"));
            return;
        }
        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 +
                " loadSplashAd spaceId:" + spaceId);
        // Loading starts only from onInitSuccess. An init failure is reported as a load failure
        // carrying the SDK's code and message.
        FissionInitializer.getInstance().init(adId, token, new InitCallback() {
            @Override
            public void onInitFailed(int code, String message) {
                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 +
                        " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }

            @Override
            public void onInitSuccess() {
                // slot type 2: splash
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(2)
                        .setSlotId(spaceId)
                        .setCount(1);
                // Requesting a count of 1 matches onLoad, which keeps only the first entry of the
                // returned list.
                FissionSdk.getLoadManager()
                        .loadSplash(builder.build(), new IFissionLoadManager.AsyncSplashLoadListener() {
                            @Override
                            public void onError(int code, String message) {
                                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 +
                                        " onAdLoadFailed code:" + code + ";message:" + message);
                                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                            }

                            @Override
                            public void onLoad(List<IFissionSplash> splashList) {
                                // A null list returns without any notice, so neither success nor
                                // failure reaches the base adapter. An empty list is reported as
                                // adNullErrorCode.
                                if (splashList == null) {
                                    return;
                                }
                                if (splashList.isEmpty()) {
                                    notifyLoadFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                                    return;
                                }
                                // Only the first ad is kept, and load success is not reported yet;
                                // that waits for onMaterialCached.
                                SplashAdAdapter.this.splashAd = splashList.get(0);
                                LogUtil.debug(SdkConstants.logTag,
                                        SdkConstants.adCode105 + " onAdLoadSucceed");
                            }

                            @Override
                            public void onMaterialCacheFailed(int code, String message) {
                                LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 +
                                        " onMaterialCacheFailed code:" + code + ";message:" + message);
                                // A material cache failure also counts as a load failure, even
                                // though the ad object may already be stored from onLoad.
                                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                            }

                            @Override
                            public void onMaterialCached() {
                                LogUtil.debug(SdkConstants.logTag,
                                        SdkConstants.adCode105 + " onMaterialCached");
                                // Success is posted through ExecutorUtils.runOnMainThread rather
                                // than reported directly from this callback.
                                ExecutorUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyAdLoadSucceed();
                                    }
                                });
                            }
                        });
            }
        });
    }

    @Override
    public int getEcpm() {
        // The try turns any exception from getECpm or adjustPrice into defaultEcpm, the same value
        // as in the idle or unloaded case.
        try {
            if (splashAd == null || status == SdkConstants.stateIdle) {
                return defaultEcpm;
            }
            return adjustPrice(splashAd.getECpm());
        } catch (Exception e) {
            return defaultEcpm;
        }
    }

    @Override
    public boolean isReady() {
        if (splashAd == null) {
            return false;
        }
        return splashAd.isReady();
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.containerErrorCode, "container is null"));
                return;
            }
            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adNullErrorCode, "ad is null"));
                return;
            }
            // Readiness is checked again here. An ad whose isReady has turned false since loading
            // is reported as adInvalidErrorCode instead of being shown.
            if (!splashAd.isReady()) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.adInvalidErrorCode, "ad is not valid"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(SdkConstants.contextNullErrorCode, SdkConstants.contextNullErrorCode));
                return;
            }
            if (splashAd != null) {
                splashAd.setSplashInteractionListener(new IFissionSplash.SplashInteractionListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onAdClicked");
                        notifyAdClicked();
                    }

                    @Override
                    public void onClose() {
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onClose");
                        notifyAdClosed();
                    }

                    @Override
                    public void onShow() {
                        // The logo is added to the HXContainer created below before exposure is
                        // reported.
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onAdExposed");
                        addLogo();
                        notifyAdExposed();
                    }

                    @Override
                    public void onShowFailed(int code, String message) {
                        notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onSkip() {
                        // Skipping is reported to the base adapter the same way as closing.
                        LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode105 + " onSkip");
                        notifyAdClosed();
                    }

                    @Override
                    public void onPresent() {

                    }
                });
            }
            // The parameter container is the caller's layout, while this.container is a new
            // HXContainer that holds the splash. The splash is rendered into the wrapper before
            // the wrapper is added to the caller's layout.
            this.container = new HXContainer(context);
            // Sized by the inherited width and height fields.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(params);
            splashAd.showSplash(this.container);
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(SdkConstants.renderErrorCode, e.getMessage()));
        }
    }

    @Override
    public void sendBidWin(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (splashAd == null) {
            return;
        }
        try {
            // Reports the ad's raw eCPM as the winning bid, not the adjustPrice value from
            // getEcpm. The extras map is not read.
            splashAd.onBidSuccess(String.valueOf(splashAd.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBidLoss(Map<String, Object> extras) {
        if (status == SdkConstants.stateIdle) {
            return;
        }
        if (splashAd == null || extras == null) {
            return;
        }
        try {
            // A missing winPrice is sent as "0", and the reason argument is always empty. A
            // winPrice that is not an Integer throws and is swallowed, so no loss notice is sent.
            int price = 0;
            if (extras.containsKey("winPrice")) {
                price = (int) extras.get("winPrice");
            }
            splashAd.onBidFail(String.valueOf(price), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        super.release();
    }

    /**
     * Overlays a 200 by 100 pixel logo, 15 pixels in from the bottom-left corner of the
     * HXContainer.
     */
    private void addLogo() {
        try {
            if (container == null || context == null) {
                return;
            }
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            int drawableId = ResourceUtils.getDrawableId(context, SdkConstants.logoResName);
            // When drawableId is 0, no image is set, but the empty view is still added.
            if (drawableId != 0) {
                view.setImageResource(drawableId);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    200, 100);
            params.leftMargin = 15;
            params.bottomMargin = 15;
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            container.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
