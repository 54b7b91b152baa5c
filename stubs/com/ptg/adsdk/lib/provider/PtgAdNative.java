package com.ptg.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.List;

/**
 * Stand-in for the PTG SDK's ad loader. A load answers on the main thread: before a successful init, or with a
 * blank slot id, it fails with a code and a message; else it loads an ad priced as the slot id asks (see AdSlot).
 * An ad shows a plain view that names its slot: a splash ends after its 5 s countdown, a reward video completes and
 * rewards once shown, a native view counts as exposed once attached. Bid notices, shows and destroys are logged
 * under the tag "AdNetStub".
 */
public class PtgAdNative {
    public static final String TAG = "AdNetStub";
    static final Handler main = new Handler(Looper.getMainLooper());

    public interface SplashAdListener {
        void onError(AdError adError);

        void onTimeout();

        void onSplashAdLoad(PtgSplashAd ad);
    }

    public interface InteractionExpressAdListener {
        void onError(AdError adError);

        void onInteractionAdLoad(PtgInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(AdError adError);

        void onRewardVideoCached(PtgRewardVideoAd ad);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(AdError adError);

        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        main.post(() -> {
            AdError error = check(slot);
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onSplashAdLoad(new Splash(context, slot));
            }
        });
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener listener) {
        main.post(() -> {
            AdError error = check(slot);
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onInteractionAdLoad(new Interaction(context, slot));
            }
        });
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            AdError error = check(slot);
            if (error != null) {
                listener.onError(error);
                return;
            }
            Reward ad = new Reward(context, slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> {
            AdError error = check(slot);
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onNativeExpressAdLoad(new NativeExpress(context, slot));
            }
        });
    }

    private static AdError check(AdSlot slot) {
        if (!PtgAdSdk.isInitialized()) {
            return new AdError(40000, "sdk is not initialized");
        }
        if (slot == null || TextUtils.isEmpty(slot.getPtgSlotId())) {
            return new AdError(40001, "ptgSlotId is empty");
        }
        return null;
    }

    /** What every loaded ad shares: its slot, price, bid notices and a view naming it. */
    abstract static class Loaded implements PtgAd {
        final Context context;
        final AdSlot slot;
        final String kind;
        boolean destroyed;

        Loaded(Context context, AdSlot slot, String kind) {
            this.context = context;
            this.slot = slot;
            this.kind = kind;
        }

        @Override
        public double getEcpm() {
            return slot.getBidPrice();
        }

        @Override
        public void notifyBidWin(int winPrice, int secondPrice) {
            log("win notice winPrice=" + winPrice + " secondPrice=" + secondPrice);
        }

        @Override
        public void notifyBidLoss(AdBidLossReason reason) {
            log("loss notice " + reason);
        }

        @Override
        public void destroy() {
            destroyed = true;
            log("destroyed");
        }

        void log(String message) {
            Log.i(TAG, "ptg " + kind + " " + slot.getPtgSlotId() + ": " + message);
        }

        TextView view(Context context) {
            TextView view = new TextView(context);
            view.setText("PTG " + kind + " ad " + slot.getPtgSlotId());
            return view;
        }
    }

    static class Splash extends Loaded implements PtgSplashAd {
        private AdInteractionListener listener;

        Splash(Context context, AdSlot slot) {
            super(context, slot, "splash");
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            if (destroyed) {
                listener.onRenderError(new AdError(40002, "ad is destroyed"));
                return;
            }
            TextView view = view(container.getContext());
            view.setOnClickListener(v -> listener.onAdClicked());
            container.addView(view);
            log("shown");
            listener.onRenderSuccess();
            listener.onAdShow();
            main.postDelayed(() -> {
                if (!destroyed) {
                    listener.onAdTimeOver();
                }
            }, 5000);
        }
    }

    static class Interaction extends Loaded implements PtgInteractionAd {
        private AdInteractionListener listener;

        Interaction(Context context, AdSlot slot) {
            super(context, slot, "interstitial");
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInteractionAd(Activity activity) {
            if (destroyed) {
                listener.onRenderError(new AdError(40002, "ad is destroyed"));
                return;
            }
            TextView view = view(activity);
            view.setOnClickListener(v -> listener.onAdClicked());
            activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            log("shown");
            listener.onAdShow();
        }
    }

    static class Reward extends Loaded implements PtgRewardVideoAd {
        private RewardAdInteractionListener listener;

        Reward(Context context, AdSlot slot) {
            super(context, slot, "reward");
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (destroyed) {
                listener.onRenderError(new AdError(40002, "ad is destroyed"));
                return;
            }
            TextView view = view(activity);
            view.setOnClickListener(v -> listener.onAdVideoBarClick());
            activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            log("shown userId=" + slot.getUserId() + " extra=" + slot.getMediaExtra());
            listener.onAdShow();
            listener.onVideoStart();
            main.post(() -> {
                if (destroyed) {
                    return;
                }
                listener.onVideoComplete();
                Bundle bundle = new Bundle();
                bundle.putString("userId", slot.getUserId());
                listener.onRewardVerify(true, bundle);
            });
        }
    }

    static class NativeExpress extends Loaded implements PtgNativeExpressAd {
        private AdInteractionListener listener;
        private View view;

        NativeExpress(Context context, AdSlot slot) {
            super(context, slot, "native");
        }

        @Override
        public boolean isSelfRender() {
            return slot.isSelfRender();
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            if (destroyed) {
                if (listener != null) {
                    listener.onRenderFail(new AdError(40002, "ad is destroyed"));
                }
                return;
            }
            view = view(context);
            view.setOnClickListener(v -> clicked());
            exposeWhenAttached(view);
            if (listener != null) {
                listener.onRenderSuccess(view);
            }
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public NativeAdvertData getAdvertData() {
            if (!isSelfRender()) {
                return null;
            }
            return new NativeAdvertData() {
                public String getTitle() {
                    return "PTG native ad " + slot.getPtgSlotId();
                }

                public String getDesc() {
                    return "A self-render ad of the PTG stand-in";
                }

                public String getButtonText() {
                    return "Open";
                }

                public List<PtgImageInfo> getImageList() {
                    return null;
                }

                public int getType() {
                    return 1;
                }

                public AppInfo getApp() {
                    return null;
                }
            };
        }

        @Override
        public View getMediaView() {
            return null;
        }

        @Override
        public void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> dislikeViews, View closeView) {
            if (clickViews != null) {
                for (View clickView : clickViews) {
                    clickView.setOnClickListener(v -> clicked());
                }
            }
            if (container.isAttachedToWindow()) {
                exposed();
            } else {
                exposeWhenAttached(container);
            }
        }

        private void exposeWhenAttached(View target) {
            target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    exposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        private void exposed() {
            log("shown");
            if (listener != null && !destroyed) {
                listener.onAdShow();
            }
        }

        private void clicked() {
            if (listener != null && !destroyed) {
                listener.onAdClicked();
            }
        }
    }
}
