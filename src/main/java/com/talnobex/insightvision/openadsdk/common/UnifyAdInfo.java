/*
 * Carries every field of one native ad: creative text and media, landing and deep-link URLs,
 * per-event monitor URL lists, and exposure and click flags. It exposes them through INativeAd
 * plus extra getters for the rest of the SDK. Fields are filled by setters after the no-arg
 * constructor, and none of them are checked. Registering a container is the one step with real
 * behaviour. It binds a new ViewInteractionHandler to this ad and passes it the views and
 * listener. It then adds a shake view when sd allows, whose shake is routed back through that
 * handler as a click. The price comes from sd.f, not from a stored field.
 */
package com.talnobex.insightvision.openadsdk.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnobex.appsdkdex.R$id;
import com.talnobex.insightvision.openadsdk.api.FanTiBidLossCode;
import com.talnobex.insightvision.openadsdk.api.IDownloadAppInfo;
import com.talnobex.insightvision.openadsdk.api.IImageInfo;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.IVideoInfo;
import com.talnobex.insightvision.openadsdk.api.listener.INativeInteractionListener;
import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdDspDisplayInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdInteractInfo;
import com.talnobex.insightvision.openadsdk.monitor.self.ViewInteractionHandler;
import com.talnobex.insightvision.openadsdk.shake.e.b_2;

import java.util.List;
import java.util.Map;

import l7.sd;
import l7.v7_2;

public class UnifyAdInfo implements INativeAd {
    public static String BA_BB = "ykaduscNO7X8D5Ny";
    public AdApkInfo adApkInfo;
    public AdDspDisplayInfo adDspDisplayInfo;
    public int callbackType;
    public boolean canRepeatExpose;
    /**
     * The element type is left open, so readers of getClickInfoList must know what was stored.
     */
    public List<?> clickInfoList;
    public List<String> clickMonitorList;
    public List<String> csmMonitorList;
    public List<String> downloadFinishMonitorList;
    public List<String> downloadStartMonitorList;
    public int dpCfgType;
    public List<String> dpMonitorList;
    public String dpUrl;
    public Map<String, Object> extraInfo;
    public IVideoInfo iVideoInfo;
    public IImageInfo imageInfo;
    public int imageMode;
    public List<String> impMonitorList;
    public int interactionType;
    public boolean isMute;
    public int jumpType;
    public String ldpUrl;
    public String logoUrl;
    /**
     * Only setAdHasClicked changes this flag; nothing in this class sets it on a click, and
     * hasClicked just reports it.
     */
    public boolean mAdHasClicked;
    public AdInteractInfo mAdInteractInfo;
    /**
     * Built lazily by getDownloadAppInfo from adApkInfo and then kept for later calls.
     */
    public IDownloadAppInfo mDownloadAppInfo;
    /**
     * Null until the three-argument registerViewForInteraction runs; each call replaces it, so
     * shake clicks reach the most recent registration.
     */
    public ViewInteractionHandler mInteractionHandler;
    public List<String> mLossMonitorList;
    public int mRewardShowTime;
    public List<String> mWinMonitorList;
    /**
     * Unlike the other monitor lists, which hold URL strings, this one holds IMonitorInfo objects.
     */
    public List<IMonitorInfo> playingMonitorList;
    public String renderType;
    public String rewardValidType;
    public String slotType;
    public String source;
    public String splashShowTime;
    public String subTitle;
    public String templateId;
    public String title;
    /**
     * Starts false and changes only through setAutoClickCanCallback.
     */
    public boolean autoClickCanCallback = false;
    /**
     * Starts false and changes only through setHasExposed; this class never marks itself exposed.
     */
    public boolean hasExposed = false;

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public void destroy() {
    }

    public boolean hasExposed() {
        return this.hasExposed;
    }

    public UnifyAdInfo() {
    }

    public boolean canRepeatExpose() {
        return this.canRepeatExpose;
    }

    public AdApkInfo getAdApkInfo() {
        return this.adApkInfo;
    }

    public AdDspDisplayInfo getAdDspDisplayInfo() {
        return this.adDspDisplayInfo;
    }

    public AdInteractInfo getAdInteractInfo() {
        return this.mAdInteractInfo;
    }

    /**
     * Returns the same logoUrl field as getLogoUrl.
     */
    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public String getAdLogoUrl() {
        return this.logoUrl;
    }

    public int getCallbackType() {
        return this.callbackType;
    }

    public List<?> getClickInfoList() {
        return this.clickInfoList;
    }

    public List<String> getClickMonitorList() {
        return this.clickMonitorList;
    }

    public List<String> getCsmMonitorList() {
        return this.csmMonitorList;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public IDownloadAppInfo getDownloadAppInfo() {
        // The wrapper is created once, and only when apk info is present. With no apk info the
        // method returns null and tries again on the next call. Once built, a later setAdApkInfo
        // does not refresh it.
        if (this.mDownloadAppInfo == null && getAdApkInfo() != null) {
            this.mDownloadAppInfo = new UnifyDownloadInfo(getAdApkInfo());
        }
        return this.mDownloadAppInfo;
    }

    public List<String> getDownloadFinishMonitorList() {
        return this.downloadFinishMonitorList;
    }

    public List<String> getDownloadStartMonitorList() {
        return this.downloadStartMonitorList;
    }

    public int getDpCfgType() {
        return this.dpCfgType;
    }

    public List<String> getDpMonitorList() {
        return this.dpMonitorList;
    }

    public String getDpUrl() {
        return this.dpUrl;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public Map<String, Object> getExtraInfo() {
        return this.extraInfo;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public IImageInfo getImageInfo() {
        return this.imageInfo;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public List<IImageInfo> getImageList() {
        // Always null whatever imageInfo holds; the single image is reachable only through
        // getImageInfo.
        return null;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public int getImageMode() {
        return this.imageMode;
    }

    public List<String> getImpMonitorList() {
        return this.impMonitorList;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public int getInteractionType() {
        return this.interactionType;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public String getLdpUrl() {
        return this.ldpUrl;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public List<String> getLossMonitorList() {
        return this.mLossMonitorList;
    }

    public List<IMonitorInfo> getPlayingMonitorList() {
        return this.playingMonitorList;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public double getPrice() {
        // Worked out by sd.f from this ad on every call, so the value follows whatever sd reads
        // from the current fields.
        return sd.f(this);
    }

    public String getRenderType() {
        return this.renderType;
    }

    public int getRewardShowTime() {
        return this.mRewardShowTime;
    }

    public String getRewardValidType() {
        return this.rewardValidType;
    }

    public String getSlotType() {
        return this.slotType;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public String getSource() {
        return this.source;
    }

    public String getSplashShowTime() {
        return this.splashShowTime;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public String getSubtitle() {
        // Backed by subTitle, which is set through setSubTitle (note the different capital
        // letter).
        return this.subTitle;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public String getTitle() {
        return this.title;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public IVideoInfo getVideoInfo() {
        return this.iVideoInfo;
    }

    public List<String> getWinMonitorList() {
        return this.mWinMonitorList;
    }

    public boolean hasClicked() {
        return this.mAdHasClicked;
    }

    public boolean isAutoClickCanCallback() {
        return this.autoClickCanCallback;
    }

    public boolean isMute() {
        return this.isMute;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public void loss(Double d, FanTiBidLossCode fanTiBidLossCode) {
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, INativeInteractionListener iNativeInteractionListener) {
        // A fresh handler bound to this ad replaces any earlier one before events are wired.
        // handleShakeClick reads this field, so it must be assigned before the shake view is set
        // up.
        this.mInteractionHandler = new ViewInteractionHandler(this);
        this.mInteractionHandler.handleEvent(viewGroup, list, iNativeInteractionListener);
        // Runs after the handler exists, so a shake arriving right after registration finds a
        // handler to click through.
        initShakeView(viewGroup);
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, List<View> list2, INativeInteractionListener iNativeInteractionListener) {
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, List<View> list2, View view, INativeInteractionListener iNativeInteractionListener) {
    }

    /**
     * Once getDownloadAppInfo has built its wrapper, replacing this does not change what that
     * getter returns.
     */
    public void setAdApkInfo(AdApkInfo adApkInfo) {
        this.adApkInfo = adApkInfo;
    }

    public void setAdDspDisplayInfo(AdDspDisplayInfo adDspDisplayInfo) {
        this.adDspDisplayInfo = adDspDisplayInfo;
    }

    public void setAdHasClicked(boolean adHasClicked) {
        this.mAdHasClicked = adHasClicked;
    }

    public void setAdInteractInfo(AdInteractInfo adInteractInfo) {
        this.mAdInteractInfo = adInteractInfo;
    }

    public void setAutoClickCanCallback(boolean autoClickCanCallback) {
        this.autoClickCanCallback = autoClickCanCallback;
    }

    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }

    public void setClickInfoList(List<?> clickInfoList) {
        this.clickInfoList = clickInfoList;
    }

    public void setClickMonitorList(List<String> clickMonitorList) {
        this.clickMonitorList = clickMonitorList;
    }

    public void setCsmMonitorList(List<String> csmMonitorList) {
        this.csmMonitorList = csmMonitorList;
    }

    public void setDownloadFinishMonitorList(List<String> downloadFinishMonitorList) {
        this.downloadFinishMonitorList = downloadFinishMonitorList;
    }

    public void setDownloadStartMonitorList(List<String> downloadStartMonitorList) {
        this.downloadStartMonitorList = downloadStartMonitorList;
    }

    public void setDpCfgType(int dpCfgType) {
        this.dpCfgType = dpCfgType;
    }

    public void setDpMonitorList(List<String> dpMonitorList) {
        this.dpMonitorList = dpMonitorList;
    }

    public void setDpUrl(String dpUrl) {
        this.dpUrl = dpUrl;
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setHasExposed(boolean hasExposed) {
        this.hasExposed = hasExposed;
    }

    public void setImageInfo(IImageInfo iImageInfo) {
        this.imageInfo = iImageInfo;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public void setImpMonitorList(List<String> impMonitorList) {
        this.impMonitorList = impMonitorList;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLdpUrl(String ldpUrl) {
        this.ldpUrl = ldpUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLossMonitorList(List<String> lossMonitorList) {
        this.mLossMonitorList = lossMonitorList;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    public void setPlayingMonitorList(List<IMonitorInfo> playingMonitorList) {
        this.playingMonitorList = playingMonitorList;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    /**
     * Sets canRepeatExpose; the setter's name differs from the field's.
     */
    public void setRepeatExpose(boolean canRepeatExpose) {
        this.canRepeatExpose = canRepeatExpose;
    }

    public void setRewardShowTime(int rewardShowTime) {
        this.mRewardShowTime = rewardShowTime;
    }

    public void setRewardValidType(String rewardValidType) {
        this.rewardValidType = rewardValidType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSplashShowTime(String splashShowTime) {
        this.splashShowTime = splashShowTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoInfo(IVideoInfo iVideoInfo) {
        this.iVideoInfo = iVideoInfo;
    }

    public void setWinMonitorList(List<String> winMonitorList) {
        this.mWinMonitorList = winMonitorList;
    }

    @Override // com.talnobex.insightvision.openadsdk.api.INativeAd
    public void win(Double d) {
    }

    /**
     * A shake counts as a click through the same handler that handles taps. It does nothing if no
     * view has been registered yet.
     */
    private void handleShakeClick() {
        ViewInteractionHandler viewInteractionHandler = this.mInteractionHandler;
        if (viewInteractionHandler != null) {
            viewInteractionHandler.handleClicked();
        }
    }

    // Replaces any previous shake view and, if shaking is enabled for this ad, adds a centered one.
    private void initShakeView(ViewGroup viewGroup) {
        View view;
        getAdInteractInfo();
        // The shake view always uses this fixed id, so a second registration on the same container
        // removes the old one before adding another.
        View findViewById = viewGroup.findViewById(R$id.fanti_ad_native_shake);
        if (findViewById != null) {
            viewGroup.removeView(findViewById);
        }
        // When sd.c says shaking does not apply, the earlier shake view has already been removed,
        // so the container ends with none.
        if (!sd.c(this)) {
            return;
        }
        b_2 shakeView = new b_2(viewGroup.getContext());
        shakeView.setId(R$id.fanti_ad_native_shake);
        v7_2 shakeInfo = sd.l(this);
        // With no shake info the method returns before addView, so the view built above is dropped
        // and the container has no shake view.
        if (shakeInfo == null) {
            return;
        }
        shakeView.setShakeInfo(shakeInfo);
        // The callback calls back into this ad, so a shake goes through handleShakeClick and the
        // current mInteractionHandler.
        shakeView.d(() -> handleShakeClick(), false);
        if (viewGroup instanceof FrameLayout) {
            view = shakeView;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both sizes. Gravity 17 is
            // Gravity.CENTER, which is CENTER_VERTICAL 16 combined with CENTER_HORIZONTAL 1.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            view.setLayoutParams(layoutParams);
        } else if (viewGroup instanceof RelativeLayout) {
            view = shakeView;
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the view in both
            // directions.
            layoutParams2.addRule(13);
            view.setLayoutParams(layoutParams2);
        } else {
            view = shakeView;
            // A LinearLayout gets wrap-content params with centre gravity. Any other container
            // type gets no explicit params, so addView falls back to that container's default
            // layout params.
            if (viewGroup instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams3.gravity = 17;
                view.setLayoutParams(layoutParams3);
            }
        }
        // The shake view is added as the last child. In a FrameLayout or RelativeLayout it
        // therefore draws above earlier children, and in a LinearLayout it is placed after them.
        viewGroup.addView(view);
    }
}
