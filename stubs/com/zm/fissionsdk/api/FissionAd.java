// Stand-in for the Fission ad SDK's ads, every format in one: priced as the slot id asks (a slot id NAME:PRICE
// bids PRICE, any other bids 0); a text ad whose texts come from the slot id. Showing is its exposure (a reward video plays
// through to its reward); an express or self-render view is exposed once on screen; a click on a registered view is
// the ad's click. Bid results are logged under the tag "AdNetStub"; destroy releases the ad.
package com.zm.fissionsdk.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.ArrayList;
import java.util.List;

class FissionAd implements IFissionSplash, IFissionInterstitial, IFissionRewardVideo, IFissionNative {
    private final String slotId;
    private boolean ready = true;
    private View view;
    private SplashInteractionListener splashListener;
    private InterstitialInteractionListener interstitialListener;
    private RewardVideoInteractionListener rewardListener;
    private NativeExpressInteractionListener expressListener;
    private DislikeListener dislikeListener;

    FissionAd(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public int getECpm() {
        int cut = slotId.lastIndexOf(':');
        try {
            return cut < 0 ? 0 : Integer.parseInt(slotId.substring(cut + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onBidSuccess(String price) {
        Log.i("AdNetStub", "fission bidSuccess " + slotId + " price=" + price);
    }

    @Override
    public void onBidFail(String winPrice, String reason) {
        Log.i("AdNetStub", "fission bidFail " + slotId + " winPrice=" + winPrice + " reason=" + reason);
    }

    @Override
    public void destroy() {
        ready = false;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    private View adView(Context context, String kind) {
        TextView text = new TextView(context);
        text.setText("Fission " + kind + " " + slotId);
        return text;
    }

    /** Runs onExposed once the view is on screen (attached to a window). */
    private static void whenAttached(View view, Runnable onExposed) {
        if (view.isAttachedToWindow()) {
            FissionSdk.MAIN.post(onExposed);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onExposed.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void setSplashInteractionListener(SplashInteractionListener listener) {
        splashListener = listener;
    }

    @Override
    public void showSplash(ViewGroup container) {
        if (!ready) {
            splashListener.onShowFailed(20002, "ad is not ready");
            return;
        }
        view = adView(container.getContext(), "splash");
        view.setOnClickListener(splashListener::onClick);
        container.addView(view);
        splashListener.onPresent();
        splashListener.onShow();
    }

    @Override
    public void setInterstitialInteractionListener(InterstitialInteractionListener listener) {
        interstitialListener = listener;
    }

    @Override
    public void showInterstitial(Context context) {
        if (!ready) {
            interstitialListener.onShowFailed(20002, "ad is not ready");
            return;
        }
        ready = false;
        interstitialListener.onShow();
    }

    @Override
    public void setRewardInteractionListener(RewardVideoInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showReward(Context context) {
        if (!ready) {
            rewardListener.onShowFailed(20002, "ad is not ready");
            return;
        }
        ready = false;
        rewardListener.onShow();
        rewardListener.onVideoComplete();
        rewardListener.onRewardVerify(true, 1, new Bundle());
        rewardListener.onClose();
    }

    @Override
    public View getExpressView(Context context) {
        if (view == null && ready && context != null) {
            view = adView(context, "native");
            view.setOnClickListener(v -> {
                if (expressListener != null) {
                    expressListener.onClick(v);
                }
            });
            whenAttached(view, () -> {
                if (expressListener != null) {
                    expressListener.onShow();
                }
            });
        }
        return view;
    }

    @Override
    public View getVideoView(Context context, FissionVideoOption option) {
        return null;
    }

    @Override
    public String getTitle() {
        return "Fission ad " + slotId;
    }

    @Override
    public String getDesc() {
        return "Fission native ad of slot " + slotId;
    }

    @Override
    public List<String> getImageList() {
        return new ArrayList<>();
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public String getAppIcon() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getDeveloperName() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getPermissionUrl() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public String getFunctionDescUrl() {
        return null;
    }

    @Override
    public void setNativeExpressListener(NativeExpressInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public void setDislikeListener(DislikeListener listener) {
        dislikeListener = listener;
    }

    @Override
    public void setNativeInteractionListener(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                             List<View> downloadViews, View dislikeView,
                                             NativeInteractionListener listener) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(listener::onClick);
            }
        }
        if (creativeViews != null) {
            for (View creativeView : creativeViews) {
                creativeView.setOnClickListener(listener::onCreativeClick);
            }
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onDislike(0, "dislike");
                }
            });
        }
        whenAttached(container, listener::onShow);
    }
}
