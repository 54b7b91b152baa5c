/*
 * Base adapter for reward-video-style ads. It tracks whether a loaded video may be shown and sends
 * each lifecycle event to whichever listener type is registered: video, interstitial or spread.
 * onLoadedEvent sets the ready flag, and a show request or a show event clears it. showAd
 * announces readiness. For spread listeners it hands out a SpreadAd handle through the builder's
 * SpreadLoadListener, whose show calls back into showVideoAd.
 */
package com.fl.saas.base.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fl.saas.base.adapter.base.BuilderLoadAdapter;
import com.fl.saas.base.base.builder.InnerSpreadBuilder;
import com.fl.saas.base.base.builder.InnerVideoBuilder;
import com.fl.saas.base.interfaces.AdMaterial;
import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.base.interfaces.AdViewListener;
import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.config.utils.DeviceUtil;

public abstract class AdViewVideoAdapter extends BuilderLoadAdapter<InnerVideoBuilder<?>, AdViewVideoListener> {

    /**
     * True only between a load and the next show request or show event, so one load allows one
     * show.
     */
    private boolean isVideoReady;

    public void showVideoAd() {
        // Cleared before display, so a second readiness check during or after the show returns
        // false.
        isVideoReady = false;
        reportRequestShow();
        showRewardVideo();
    }

    public void showVideoAd(Activity activity) {
        // The activity is stored as the context before the subclass's showRewardVideo runs, so the
        // subclass can use it.
        setContext(activity);
        isVideoReady = false;
        reportRequestShow();
        showRewardVideo();
    }

    public abstract void showRewardVideo();

    public boolean isVideoReady() {
        return isVideoReady;
    }

    @Override
    public void onClickedEvent() {
        super.onClickedEvent();

        // The instanceof checks run in order and only the first match is called. A listener that
        // implements several types is treated as a video listener.
        AdViewListener listener = getEventListener();
        if (listener instanceof AdViewVideoListener) {
            ((AdViewVideoListener) listener).onAdClick("");
        } else if (listener instanceof AdViewInterstitialListener) {
            ((AdViewInterstitialListener) listener).onAdClick("");
        } else if (listener instanceof AdViewSpreadListener) {
            ((AdViewSpreadListener) listener).onAdClick("");
        }

    }

    /**
     * Each listener type uses its own close method name, so the close event is mapped to each one
     * separately.
     */
    public void onClosedEvent() {
        AdViewListener listener = getEventListener();
        if (listener instanceof AdViewVideoListener) {
            ((AdViewVideoListener) listener).onAdClose();
        } else if (listener instanceof AdViewInterstitialListener) {
            ((AdViewInterstitialListener) listener).onAdClosed();
        } else if (listener instanceof AdViewSpreadListener) {
            ((AdViewSpreadListener) listener).onAdClose();
        }
    }

    @Override
    public void onLoadedEvent() {
        // Set before the base class handles the load, so listeners notified from there already see
        // the ad as ready.
        isVideoReady = true;
        super.onLoadedEvent();
    }

    public void onRewardEvent() {
        // Example: a price of 0 with a bidfloor of 5 gives 5, and a price of 12 gives 12. The
        // reward carries that value.
        double price = 0;
        if (getAdSource().price > 0) {
            price = getAdSource().price;
        } else {
            price = getAdSource().bidfloor;
        }
        AdViewListener listener = getEventListener();
        if (listener instanceof AdViewVideoListener) {
            ((AdViewVideoListener) listener).onVideoReward(price);
        }
    }

    @Override
    public void onShowEvent() {
        // Cleared before the base class and the listeners run, so no listener sees the shown ad as
        // still ready.
        isVideoReady = false;
        super.onShowEvent();
        AdViewListener listener = getEventListener();
        if (listener instanceof AdViewVideoListener) {
            ((AdViewVideoListener) listener).onAdShow();
        } else if (listener instanceof AdViewInterstitialListener) {
            ((AdViewInterstitialListener) listener).onAdDisplay();
        } else if (listener instanceof AdViewSpreadListener) {
            ((AdViewSpreadListener) listener).onAdDisplay();
        }

    }

    public void onVideoCompletedEvent() {
        AdViewListener listener = getEventListener();
        if (listener instanceof AdViewVideoListener) {
            ((AdViewVideoListener) listener).onVideoCompleted();
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        AdViewListener listener = getEventListener();
        if (listener instanceof AdViewVideoListener) {
            ((AdViewVideoListener) listener).onVideoPrepared();

        } else if (listener instanceof AdViewInterstitialListener) {
            ((AdViewInterstitialListener) listener).onAdReady();
        } else if (listener instanceof AdViewSpreadListener) {
            // A spread listener needs the builder's SpreadLoadListener to receive the ad handle.
            // Without it the load fails instead.
            AdViewListener builderListener = getBuilder();
            String errorMessage;
            if (builderListener instanceof InnerSpreadBuilder) {
                SpreadLoadListener spreadLoadListener = ((InnerSpreadBuilder<?>) builderListener).getSpreadLoadListener();
                if (spreadLoadListener != null) {
                    spreadLoadListener.onADLoaded(new SpreadLoadListener.SpreadAd() {
                        @Override
                        public void show(Activity activity, ViewGroup viewGroup) {
                            // When no activity is passed, the adapter's own activity is used, then
                            // the top activity.
                            if (activity == null) {
                                Activity activityOrNull = getActivityOrNull();
                                activity = activityOrNull == null ? DeviceUtil.getTopActivity() : activityOrNull;
                            }
                            showVideoAd(activity);
                        }

                        @Override
                        public void show(ViewGroup viewGroup) {
                            show(null, viewGroup);
                        }

                        @Nullable
                        @Override
                        public AdMaterial.AdMaterialData getAdMaterialData() {
                            return null;
                        }

                        @Override
                        public int getEcpm() {
                            return getAdSource().getECPM();
                        }

                        @Override
                        public boolean isAdReady() {
                            // Reads the live flag, so the handle stops reporting ready once a show
                            // has started.
                            return isVideoReady;
                        }
                    });
                    // Returning here skips the failure report, which only runs when the builder or
                    // its listener is missing.
                    return;
                } else {
                    errorMessage = "没有回调监听";
                }
            } else {
                errorMessage = "Builder类型不匹配";
            }
            // Both the missing-listener and the wrong-builder cases fail with code 20405 and
            // differ only in the message.
            onAdFailed(YdError.create(20405, errorMessage));
        }
    }
}
