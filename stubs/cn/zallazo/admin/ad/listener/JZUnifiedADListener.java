// Stand-in for the JZ ad SDK's listener of a self-rendered ad.
package cn.zallazo.admin.ad.listener;

import cn.zallazo.admin.ad.bean.JZUnifiedAdInfo;
import cn.zallazo.admin.exception.JZAdError;

public abstract class JZUnifiedADListener {
    public abstract void onADLoaded(JZUnifiedAdInfo adInfo);

    public abstract void onAdReceive(JZUnifiedAdInfo adInfo);

    public abstract void onAdExpose(JZUnifiedAdInfo adInfo);

    public abstract void onAdClick(JZUnifiedAdInfo adInfo);

    public abstract void onAdClose(JZUnifiedAdInfo adInfo);

    public abstract void onAdFailed(JZAdError error);
}
