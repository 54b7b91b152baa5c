// Stand-in for the JZ ad SDK's listener of a native ad.
package cn.zallazo.admin.ad.listener;

import cn.zallazo.admin.ad.bean.JZNativeAdInfo;
import cn.zallazo.admin.exception.JZAdError;

import java.util.List;

public abstract class JZNativeAdListener {
    public abstract void onAdReceive(List<JZNativeAdInfo> adInfos);

    public abstract void onAdFailed(JZAdError error);

    public abstract void onRenderFailed(JZNativeAdInfo adInfo, JZAdError error);

    public abstract void onAdExpose(JZNativeAdInfo adInfo);

    public abstract void onAdClose(JZNativeAdInfo adInfo);

    public abstract void onAdClick(JZNativeAdInfo adInfo);

    public abstract void onAdClick(JZNativeAdInfo adInfo, String clickArea);
}
