// Stand-in for the ad mediation platform's custom native ad (an ad service, not rebuilt): the object that a custom
// native loader hands the platform. The adapter fills it (texts, images, express view, price) and answers render,
// show, click, dislike, video and download events through the call* methods, which go to the host's receiver; the
// platform renders it, takes its views and registers the views that it puts on screen.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.DislikeDialogFactory;

import java.util.List;
import java.util.Map;

import ad.model.AdConfig2;
import ad.model.AppInfo2;

import static com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader.report;

public abstract class MediationCustomNativeAd {
    private final int biddingType = MediationCustomNativeLoader.loadingBiddingType;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private List<String> imageList;
    private String actionText;
    private String source;
    private int imageWidth;
    private int imageHeight;
    private int videoWidth;
    private int videoHeight;
    private int adImageMode;
    private int interactionType;
    private AppInfo2 nativeAdAppInfo;
    private boolean expressAd;
    private double biddingPrice;
    private Map<String, Object> mediaExtraInfo;
    private DislikeDialogFactory dislikeDialogFactory;
    private boolean renderFailed;
    private boolean destroyed;

    public boolean isClientBidding() {
        return biddingType == 1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getActionText() {
        return actionText;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public int getAdImageMode() {
        return adImageMode;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setNativeAdAppInfo(AppInfo2 nativeAdAppInfo) {
        this.nativeAdAppInfo = nativeAdAppInfo;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setDislikeDialogCallBack(DislikeDialogFactory dislikeDialogFactory) {
        this.dislikeDialogFactory = dislikeDialogFactory;
    }

    public DislikeDialogFactory getDislikeDialogCallBack() {
        return dislikeDialogFactory;
    }

    public boolean hasDislike() {
        return dislikeDialogFactory != null;
    }

    /** The platform asks an express ad to render; the adapter answers callRenderSuccess or callRenderFail. */
    public void render() {
    }

    public View getExpressView() {
        return null;
    }

    public View getVideoView() {
        return null;
    }

    /** The platform hands over the container it shows a self-rendered ad in, with its clickable views. */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             List<View> directDownloadViews, AdConfig2 viewBinder) {
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return renderFailed || destroyed ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void callRenderSuccess(float width, float height) {
        report(this, "callRenderSuccess", width, height);
    }

    public void callRenderFail(View view, int code, String message) {
        renderFailed = true;
        report(this, "callRenderFail", view, code, message);
    }

    public void callAdShow() {
        report(this, "callAdShow");
    }

    public void callAdClick() {
        report(this, "callAdClick");
    }

    public void callDislikeSelected(int position, String reason) {
        report(this, "callDislikeSelected", position, reason);
    }

    public void callDislikeCancel() {
        report(this, "callDislikeCancel");
    }

    public void callVideoStart() {
        report(this, "callVideoStart");
    }

    public void callVideoPause() {
        report(this, "callVideoPause");
    }

    public void callVideoResume() {
        report(this, "callVideoResume");
    }

    public void callVideoCompleted() {
        report(this, "callVideoCompleted");
    }

    public void callVideoError(int code, String message) {
        report(this, "callVideoError", code, message);
    }

    public void callVideoProgressUpdate(long current, long duration) {
        report(this, "callVideoProgressUpdate", current, duration);
    }

    public void callOnDownloadActive(long total, long current) {
        report(this, "callOnDownloadActive", total, current);
    }

    public void callOnDownloadPaused(long total, long current, String fileName, String appName) {
        report(this, "callOnDownloadPaused", total, current, fileName, appName);
    }

    public void callOnDownloadFailed(long total, long current, String fileName, String appName) {
        report(this, "callOnDownloadFailed", total, current, fileName, appName);
    }

    public void callOnDownloadFinished(long total, String fileName, String appName) {
        report(this, "callOnDownloadFinished", total, fileName, appName);
    }
}
