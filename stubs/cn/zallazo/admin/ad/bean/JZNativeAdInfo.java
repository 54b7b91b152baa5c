// Stand-in for the JZ ad SDK's native ad info: renders the ad into a container and reports to the load's listener.
package cn.zallazo.admin.ad.bean;

import android.view.Gravity;
import android.view.ViewGroup;

import cn.zallazo.admin.ad.listener.JZNativeAdListener;

import java.util.Map;

public class JZNativeAdInfo extends JZAdInfo {
    private final JZNativeAdListener listener;

    public JZNativeAdInfo(String adId, Map<String, String> scenes, JZNativeAdListener listener) {
        super(adId, scenes);
        this.listener = listener;
    }

    /** Shows the ad in the container, with a close button; the exposure is reported at once. */
    public void render(ViewGroup container) {
        show(container, v -> listener.onAdClick(this), "关闭", Gravity.TOP | Gravity.END, v -> {
            release();
            listener.onAdClose(this);
        });
        listener.onAdExpose(this);
    }
}
