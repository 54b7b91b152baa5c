// Stand-in for the JZ ad SDK's helper that shows a native ad as an interstitial: a dialog over the activity that
// holds the ad's placeholder, with a close button when cancelable; showing reports the exposure, dismissing the close.
package cn.zallazo.admin.ad.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.zallazo.admin.ad.bean.JZNativeAdInfo;
import cn.zallazo.admin.ad.listener.JZNativeAdListener;

public class JZAdUtil {
    private static boolean cancelable;

    public static void setCancelable(boolean cancelable) {
        JZAdUtil.cancelable = cancelable;
    }

    public static void showJZNativeAdConvenient(Activity activity, JZNativeAdInfo adInfo, boolean fullScreen,
                                                JZNativeAdListener listener) {
        Dialog dialog = new Dialog(activity);
        FrameLayout content = new FrameLayout(activity);
        adInfo.show(content, v -> listener.onAdClick(adInfo), cancelable ? "关闭" : null, Gravity.TOP | Gravity.END,
                v -> dialog.dismiss());
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> listener.onAdClose(adInfo));
        dialog.show();
        if (fullScreen) {
            dialog.getWindow().setLayout(-1, -1);
        }
        listener.onAdExpose(adInfo);
    }
}
