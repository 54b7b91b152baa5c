// Stand-in for the JZ ad SDK's banner: a load with an ad id fills the container with the ad's placeholder (with a
// close button when asked) and reports it received, and exposed once it is on screen; a blank id, or a load before
// a successful init, reports a failure.
package cn.zallazo.admin.ad.impl;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.zallazo.admin.ad.BaseAd;
import cn.zallazo.admin.ad.bean.JZAdInfo;
import cn.zallazo.admin.ad.listener.JZBannerAdListener;
import cn.zallazo.admin.exception.JZAdError;

public class JZBannerAd extends BaseAd {
    private final FrameLayout container;
    private JZBannerAdListener listener;
    private boolean closeView;
    private JZAdInfo adInfo;

    public JZBannerAd(Activity activity, FrameLayout container) {
        super(activity);
        this.container = container;
    }

    public void showCloseView() {
        closeView = true;
    }

    /** The stand-in shows one ad per load and does not refresh it. */
    public void setAutoRefreshInterval(int seconds) {
    }

    public void setJZAdListener(JZBannerAdListener listener) {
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
        info.show(container, v -> listener.onAdClick(info), closeView ? "关闭" : null, Gravity.TOP | Gravity.END, v -> {
            info.release();
            listener.onAdClose(info);
        });
        info.whenShown(() -> listener.onAdExpose(info));
    }

    @Override
    public void release() {
        if (adInfo != null) {
            adInfo.release();
        }
        super.release();
    }
}
