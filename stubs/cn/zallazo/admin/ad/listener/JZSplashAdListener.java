// Stand-in for the JZ ad SDK's listener of a splash ad: a banner's callbacks, the countdown and the skip.
package cn.zallazo.admin.ad.listener;

import cn.zallazo.admin.ad.bean.JZAdInfo;

public abstract class JZSplashAdListener extends JZBannerAdListener {
    public abstract void onAdTick(long millisUntilFinished);

    public abstract void onAdSkip(JZAdInfo adInfo);
}
