// Stand-in for the JZ ad SDK's native ad: a load with an ad id reports one received ad, which renders where the app
// asks; a blank id reports a failure.
package cn.zallazo.admin.ad.impl;

import android.app.Activity;

import cn.zallazo.admin.ad.BaseAd;
import cn.zallazo.admin.ad.bean.JZNativeAdInfo;
import cn.zallazo.admin.ad.listener.JZNativeAdListener;
import cn.zallazo.admin.exception.JZAdError;

import java.util.Collections;

public class JZNativeAd extends BaseAd {
    private JZNativeAdListener listener;

    public JZNativeAd(Activity activity) {
        super(activity);
    }

    public void setJZAdListener(JZNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadJZAd() {
        JZAdError error = checkLoad();
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        listener.onAdReceive(Collections.singletonList(new JZNativeAdInfo(adId, scenes, listener)));
    }
}
