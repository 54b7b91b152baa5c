// Stand-in for the JZ ad SDK's self-rendered ad: a load with an ad id reports one received ad info, which the app
// renders; a blank id reports a failure.
package cn.zallazo.admin.ad.impl;

import android.app.Activity;

import cn.zallazo.admin.ad.BaseAd;
import cn.zallazo.admin.ad.bean.JZUnifiedAdInfo;
import cn.zallazo.admin.ad.listener.JZUnifiedADListener;
import cn.zallazo.admin.exception.JZAdError;

public class JZUnifiedAD extends BaseAd {
    private JZUnifiedADListener listener;

    public JZUnifiedAD(Activity activity) {
        super(activity);
    }

    public void setJZAdListener(JZUnifiedADListener listener) {
        this.listener = listener;
    }

    public void loadJZAd() {
        JZAdError error = checkLoad();
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        listener.onAdReceive(new JZUnifiedAdInfo(adId, scenes, listener));
    }
}
