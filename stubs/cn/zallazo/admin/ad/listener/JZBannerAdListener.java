// Stand-in for the JZ ad SDK's listener of a banner or service ad.
package cn.zallazo.admin.ad.listener;

import cn.zallazo.admin.ad.bean.JZAdInfo;
import cn.zallazo.admin.exception.JZAdError;

public abstract class JZBannerAdListener {
    public abstract void onAdReceive(JZAdInfo adInfo);

    public abstract void onAdExpose(JZAdInfo adInfo);

    public abstract void onAdClick(JZAdInfo adInfo);

    public abstract void onAdClose(JZAdInfo adInfo);

    public abstract void onAdFailed(JZAdError error);
}
