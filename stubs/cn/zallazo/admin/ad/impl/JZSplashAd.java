// Stand-in for the JZ ad SDK's splash ad: a load with an ad id fills the container with the ad's placeholder at the
// size given, with a skip button, and reports it received and exposed; then counts the skip time down on the main
// looper, a tick a second, and reports the close. Skip reports the skip. A blank id reports a failure.
package cn.zallazo.admin.ad.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.zallazo.admin.ad.BaseAd;
import cn.zallazo.admin.ad.bean.AdSize;
import cn.zallazo.admin.ad.bean.JZAdInfo;
import cn.zallazo.admin.ad.listener.JZSplashAdListener;
import cn.zallazo.admin.exception.JZAdError;

public class JZSplashAd extends BaseAd {
    private final FrameLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JZSplashAdListener listener;
    private boolean skipViewToTop;
    private boolean immersive;
    private AdSize adSize;
    private long skipTime = 5000;
    private JZAdInfo adInfo;
    private Runnable tick;

    public JZSplashAd(Activity activity, FrameLayout container) {
        super(activity);
        this.container = container;
    }

    public void setSkipViewToTop() {
        skipViewToTop = true;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setSkipTime(long skipTime) {
        this.skipTime = skipTime;
    }

    public void setJZAdListener(JZSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadJZAd() {
        JZAdError error = checkLoad();
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        JZAdInfo info = new JZAdInfo(adId, scenes);
        adInfo = info;
        listener.onAdReceive(info);
        if (immersive) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        View view = info.show(container, v -> listener.onAdClick(info), "跳过",
                (skipViewToTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.END, v -> {
                    stop();
                    listener.onAdSkip(info);
                });
        if (adSize != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(adSize.width, adSize.height));
        }
        listener.onAdExpose(info);
        final long[] left = {skipTime};
        tick = () -> {
            left[0] -= 1000;
            if (left[0] > 0) {
                listener.onAdTick(left[0]);
                handler.postDelayed(tick, 1000);
            } else {
                stop();
                listener.onAdClose(info);
            }
        };
        handler.postDelayed(tick, 1000);
    }

    private void stop() {
        handler.removeCallbacks(tick);
        tick = null;
    }

    @Override
    public void release() {
        stop();
        if (adInfo != null) {
            adInfo.release();
        }
        super.release();
    }
}
