/*
 * Adapts a loaded self-rendered native ad and its response into the mediation native-ad model; the
 * constructor copies title, description, icon, action, app info and image or video sizes from the
 * response's base info. When the host calls registerView, the host container's children move into
 * a container built by the response, the video or HTML view goes into the configured media slot,
 * and the merged clickable views are registered before the show is notified. Two listener fields
 * relay download and video events to the base class callbacks. onDestroy clears the shared fields
 * on the UI thread.
 */
package adapter.nativead;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.HtmlBean;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.nativepot.WMVideoBean;
import com.talnobex.common.nativepot.WMVideoListener;
import com.talnobex.common.nativepot.WMVideoOption;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.StringFogDecoder;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.nativead.MediationCustomNativeAd;
import ad.model.AppInfo2;
import ad.model.AdConfig2;

public class NativePotAdapter extends MediationCustomNativeAd {

    public static final String TAG = StringFogDecoder.decode("XNObujwfBe");
    public WMAdNativePot nativePot;
    public NativeWMResponse nativeResponse;
    public View videoView;
    /**
     * Passed to the video option as its silence flag; the constructor always overwrites this
     * default.
     */
    public boolean silence = true;

    public NativePotAdapter(WMAdNativePot nativePot, boolean silence, NativeWMResponse nativeResponse) {
        this.nativePot = nativePot;
        this.nativeResponse = nativeResponse;
        this.silence = silence;
        // With a null ad nothing is bound, and checkReadyStatus then keeps reporting not ready.
        if (this.nativePot != null) {
            setExpressAd(false);
            this.bindNativeInfo();
        }
    }

    /**
     * Ready only when the ad and the response both exist and the ad itself reports ready.
     */
    private MediationConstant.AdIsReadyStatus checkReadyStatus() {
        if (this.nativePot == null || !nativePot.isReady() || nativeResponse == null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public View getVideoView() {
        try {
            // Returns the cached or newly built rich media view; any exception becomes null so the
            // host gets no view, not a crash.
            return createVideoView();
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!hfuWjefpWjfx!gbjm-") + e);
            return null;
        }

    }

    /**
     * 绑定基础属性
     */
    public void bindNativeInfo() {
        try {
            // A null response throws here and lands in the outer catch, leaving every field unset.
            AdBaseInfo nativeBaseInfo = nativeResponse.getBaseInfo();
            this.setTitle(nativeBaseInfo.getTitle());
            this.setDescription(nativeBaseInfo.getDesc());
            this.setIconUrl(nativeBaseInfo.getIconURL());
            // Download ads get interaction type 4 and, only when download app info exists, a
            // source name, app info and the download listener; every other type gets 3.
            switch (nativeBaseInfo.getInteractionType()) {
                case DOWNLOAD:
                    this.setActionText(StringFogDecoder.decode("\u8b0c\u63b4\u5e4c\u9fbe"));
                    this.setInteractionType(4);
                    AdBaseInfo.WMDownloadAppInfo downloadAppInfo = nativeBaseInfo.getDownloadAppInfo();
                    if (downloadAppInfo != null) {
                        this.setSource(downloadAppInfo.getAppName());
                        AppInfo2 appInfo = new AppInfo2();
                        appInfo.setAppName(downloadAppInfo.getAppName());
                        appInfo.setFunctionDescUrl(downloadAppInfo.getAppDescUrl());
                        appInfo.setAuthorName(downloadAppInfo.getAppDeveloper());
                        appInfo.setVersionName(downloadAppInfo.getAppVersion());
                        appInfo.setPermissionsUrl(downloadAppInfo.getPermissionUrl());
                        appInfo.setPrivacyAgreement(downloadAppInfo.getPrivacyUrl());
                        appInfo.setPackageSizeBytes(downloadAppInfo.getAppSize());
                        setNativeAdAppInfo(appInfo);
                        this.registerDownloadListener();
                    }
                    break;
                default:
                    this.setActionText(StringFogDecoder.decode("\u7826\u874c\u9c27\u7106"));
                    this.setInteractionType(3);
            }
            // NORMAL prefers the single image URL, then the first list entry; with neither, no
            // image fields are set, height included.
            switch (nativeBaseInfo.getMaterialType()) {
                case NORMAL:
                    if (!TextUtils.isEmpty(nativeBaseInfo.getImageUrl())) {
                        this.setAdImageMode(3);
                        this.setImageUrl(nativeBaseInfo.getImageUrl());
                        this.setImageWidth(nativeBaseInfo.getPictureWidth());
                    } else if (nativeBaseInfo.getImageUrls() != null && !nativeBaseInfo.getImageUrls().isEmpty()) {
                        this.setAdImageMode(3);
                        this.setImageUrl(nativeBaseInfo.getImageUrls().get(0));
                        this.setImageWidth(nativeBaseInfo.getPictureWidth());
                    } else {
                        // 没有图片时不设置图片高度
                        break;
                    }
                    this.setImageHeight(nativeBaseInfo.getPictureHeight());
                    break;
                case VIDEO:
                case HTML:
                    if (!TextUtils.isEmpty(nativeBaseInfo.getImageUrl())) {
                        this.setImageUrl(nativeBaseInfo.getImageUrl());
                    } else if (nativeBaseInfo.getImageUrls() != null && !nativeBaseInfo.getImageUrls().isEmpty()) {
                        this.setImageUrl(nativeBaseInfo.getImageUrls().get(0));
                    }
                    // Video size falls back to picture size, which then fills the image size too;
                    // e.g. video width 0 and picture width 720 sets both video and image width to
                    // 720.
                    if (nativeBaseInfo.getVideoWidth() > 0) {
                        this.setVideoWidth(nativeBaseInfo.getVideoWidth());
                    } else if (nativeBaseInfo.getPictureWidth() > 0) {
                        this.setVideoWidth(nativeBaseInfo.getPictureWidth());
                        this.setImageWidth(nativeBaseInfo.getPictureWidth());
                    } else {
                        AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!wjefp!xjeui!tj{f!jowbmje"));
                    }
                    if (nativeBaseInfo.getVideoHeight() > 0) {
                        this.setVideoHeight(nativeBaseInfo.getVideoHeight());
                    } else if (nativeBaseInfo.getPictureHeight() > 0) {
                        this.setVideoHeight(nativeBaseInfo.getPictureHeight());
                        this.setImageHeight(nativeBaseInfo.getPictureHeight());
                    } else {
                        AdapterLogUtils.w(TAG, StringFogDecoder.decode("obujwf!wjefp!ifjhiu!tj{f!jowbmje"));
                    }
                    // Mode 5 is set even when no size was found, and the missing size is only
                    // logged.
                    this.setAdImageMode(5);
                    break;
                default:
                    // Unknown material types get mode -1.
                    this.setAdImageMode(-1);
                    break;
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!cvjmeBeCbtfJogp!gbjm-") + e);
        }
    }


    /**
     * 下载状态监听
     */
    public IWMAppDownloadListener appDownloadListener = new IWMAppDownloadListener() {
        @Override
        public void onDownloadStarted() {
            // The start event carries no sizes, so it reports 0 of 0.
            callOnDownloadActive(0, 0);
        }

        @Override
        public void onDownloadFinished() {
            // Finish and failure pass zeros and empty strings, as the listener gives no sizes or
            // names.
            callOnDownloadFinished(0, "", "");
        }

        @Override
        public void onDownloadFailed() {
            callOnDownloadFailed(0, 0, "", "");
        }

        // Resume and the dialog show and dismiss events are not forwarded.
        @Override
        public void onDownloadResumed() {

        }

        @Override
        public void onDownloadDialogShow() {

        }

        @Override
        public void onDownloadDialogDismiss() {

        }

        @Override
        public void onDownloadPaused() {
            // Pause is forwarded with the same zero and empty values as failure.
            callOnDownloadPaused(0, 0, "", "");
        }

        @Override
        public void onProgressUpdate(int progress) {
            // The progress is a percentage, so it goes as the current count of a total of 100.
            callOnDownloadActive(100, progress);
        }

        // The given click listener is not used or stored.
        @Override
        public void handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        }
    };

    /**
     * 视频播放状态回调
     */
    public WMVideoListener videoListener = new WMVideoListener() {
        @Override
        public void onStart() {
            callVideoStart();
        }

        @Override
        public void onComplete() {
            callVideoCompleted();
        }

        @Override
        public void onError(String errorMsg) {
            // Every video error is reported under LOAD_ERROR with the listener's message.
            callVideoError(WMGMAdapterConstant.LOAD_ERROR, errorMsg);
        }

        // Stop is not forwarded.
        @Override
        public void onStop() {

        }
    };

    /**
     * 注册下载状态监听器
     */
    public void registerDownloadListener() {
        // Called from bindNativeInfo for download ads only; skipped once the response is gone.
        if (this.nativeResponse != null) {
            this.nativeResponse.setAppDownloadListener(appDownloadListener);
        }
    }

    public final void removeFromParent(final View v) {
        // Safe for null, and a view whose parent is not a ViewGroup stays where it is.
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * csj需要在load后也会执行一次，false时不请求
     *
     * @return
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The check runs on a pool thread and this caller waits up to 500 ms; timeout,
        // interruption or failure all give not ready.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(() -> checkReadyStatus());
        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                return adIsReadyStatus;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!jtSfbezDpoejujpo!gbjm-") + e);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }


    public final void addAllViews(List<View> destList, List<View> src) {
        // A null source list is skipped, so any of the three lists from registerView may be null.
        if (src != null) {
            destList.addAll(src);
        }
    }

    /**
     * Walks up every ancestor to the root, so indirect nesting counts; the child itself must not
     * be null.
     */
    public final boolean isChildOf(View child, ViewGroup parent) {
        ViewParent cur = child.getParent();
        while (cur != null) {
            if (cur == parent) {
                return true;
            }
            cur = cur.getParent();
        }
        return false;
    }

    public final boolean attachToContainer(ViewGroup adContainer, AdConfig2 adConfig) {
        // The caller must have checked that the response and its base info exist, as registerView
        // does.
        switch (nativeResponse.getBaseInfo().getMaterialType()) {
            case NORMAL:
                return true;
            case VIDEO:
            case HTML:
                // With a config, the media slot found by mediaViewId must be a ViewGroup; the view
                // is detached, the slot cleared and the view added with -1 for both sizes, which
                // in Android means match parent.
                if (adConfig != null) {
                    View mediaContainer = adContainer.findViewById(adConfig.mediaViewId);
                    if (!(mediaContainer instanceof ViewGroup)) {
                        AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-nfejb!dpoubjofs!jt!jowbmje"));
                        return false;
                    }
                    View nativeVideo = createVideoView();
                    if (nativeVideo == null) {
                        return false;
                    }
                    removeFromParent(nativeVideo);
                    ViewGroup group = (ViewGroup) mediaContainer;
                    group.removeAllViews();
                    group.addView(nativeVideo, -1, -1);
                    return true;
                } else if (videoView != null && isChildOf(videoView, adContainer)) {
                    return true;
                } else {
                    AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-dbmm!hfuBeWjfx!boe!buubdi!ju!cfgpsf!sfhjtufsWjfxGpsJoufsbdujpo"));
                    return false;
                }
            default:
                AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-volopxo!nbufsjbm!uzqf"));
                return false;
        }
    }


    @Override
    public void onDestroy() {
        // The video view is detached before the ad is destroyed, and the listener and response
        // fields are cleared so later calls find nulls.
        super.onDestroy();
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    removeFromParent(videoView);
                    videoView = null;
                    if (nativePot != null) {
                        nativePot.destroy();
                        nativePot = null;
                    }
                    videoBean = null;
                    nativeResponse = null;
                    appDownloadListener = null;
                    videoListener = null;
                } catch (Throwable e) {
                    AdapterLogUtils.w(TAG, StringFogDecoder.decode("obujwf!eftuspz!gbjm-") + e);
                }
            }
        });
    }

    /**
     * Holds the built video from buildVideoView; cleared on destroy.
     */
    public WMVideoBean videoBean;

    public final View createVideoView() {
        // The view is built once and then reused; if building gave null, the next call tries
        // again.
        if (videoView != null) {
            return videoView;
        }
        if (nativeResponse == null || nativeResponse.getBaseInfo() == null) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sjdi!nfejb!cvjme!gbjm-sftqpotf!ps!cbtf!jogp!jt!ovmm"));
            return null;
        }
        switch (nativeResponse.getBaseInfo().getMaterialType()) {
            case NORMAL:
                return null;
            case HTML:
                // HTML ads take the view from the response's HTML bean; a null bean leaves the
                // view unset.
                HtmlBean bean = nativeResponse.buildHtmlView();
                if (bean != null) {
                    videoView = bean.getView();
                }
                break;
            case VIDEO:
                // The video starts by itself, muted or not as the silence flag says.
                WMVideoOption videoOption = new WMVideoOption();
                videoOption.setAutoPlay(true);
                videoOption.setSilence(silence);
                videoBean = nativeResponse.buildVideoView(videoOption, videoListener);
                if (videoBean != null) {
                    videoView = videoBean.getVideoView();
                }
                break;
            default:
                AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sjdi!nfejb!cvjme!gbjm-volopxo!nbufsjbm!uzqf"));
                return null;
        }
        // A null view is logged but still returned, and callers treat null as failure.
        if (videoView == null) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sjdi!nfejb!cvjme!gbjm-wjfx!jt!ovmm"));
        }
        return videoView;
    }

    /**
     * csj返回竞价结果，win、loss
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> winnerChannelId) {
        super.receiveBidResult(win, winnerPrice, loseReason, winnerChannelId);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("obujwf!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                // The null check covers a win arriving after onDestroy cleared the ad.
                if (this.nativePot != null)
                    this.nativePot.sendWinNotificationWithInfo(null);
            } else {
                AdapterLogUtils.release_d(TAG, StringFogDecoder.decode("obujwf!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sfdfjwf!cje!sftvmu!gbjm-") + e);
        }
    }

    /**
     * csj渲染相关
     */
    @Override
    public void registerView(Activity activity, ViewGroup container, List<View> clickableViews, List<View> creativeViews, List<View> adfeedbackviews, AdConfig2 configInfo) {
        super.registerView(activity, container, clickableViews, creativeViews, adfeedbackviews, configInfo);
        AdapterLogUtils.w(TAG, StringFogDecoder.decode("sfhjtufsWjfx!nfejbBeDpoubjofs!>!") + container);
        // The binding runs in a posted task, so registerView returns before any view moves, and
        // the null checks happen inside that task.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (nativeResponse == null || nativeResponse.getBaseInfo() == null || container == null) {
                    AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-sftqpotf-cbtf!jogp!ps!dpoubjofs!jt!ovmm"));
                    return;
                }
                try {
                    // 构建广告容器
                    ViewGroup adContainer = nativeResponse.buildContainer();
                    if (adContainer == null) {
                        AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-tel!dpoubjofs!jt!ovmm"));
                        return;
                    }

                    // 将原容器中的子View全部移入sdk的广告容器
                    View childView;
                    // Index 0 is taken each time because each removal shifts the rest down; each
                    // child keeps its own layout params when moved.
                    while (container.getChildCount() > 0) {
                        childView = container.getChildAt(0);

                        container.removeViewInLayout(childView);

                        if (childView != null) {
                            adContainer.addView(childView, childView.getLayoutParams());
                        }
                    }
                    // Clears anything left after the loop so the host container is empty before
                    // the response binds it.
                    container.removeAllViews();
                    nativeResponse.bindToAdContainer(container, adContainer);
                    // If the media view cannot be attached, no clicks are registered and no show
                    // is notified.
                    boolean attached = attachToContainer(adContainer, configInfo);
                    if (!attached) return;
                    // Clickable, creative and feedback views are merged in that order; duplicates
                    // are kept.
                    List<View> clickViews = new ArrayList<>();

                    addAllViews(clickViews, clickableViews);
                    addAllViews(clickViews, creativeViews);
                    addAllViews(clickViews, adfeedbackviews);

                    nativeResponse.registerClickableViews(clickViews);
                    // The show is notified only after the clickable views are registered.
                    nativeResponse.notifyAdViewShow();
                } catch (Throwable e) {
                    AdapterLogUtils.e(TAG, StringFogDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-") + e);
                }
            }
        });
    }

}
