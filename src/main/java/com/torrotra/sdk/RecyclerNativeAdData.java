/*
 * Wraps one Meishu template feed ad as native-ad data. The ad supplies its own view, render asks
 * it to render into an Activity, and setInteractionListener installs callbacks that pass exposure,
 * click and close events to both the owning adapter and the caller's listener, and render results
 * to the listener. setInteractionListener should run before render, because render reports its own
 * failures through the stored listener and success arrives only through the installed callback.
 * destroy releases the SDK ad and drops the adapter reference.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.meishu.sdk.core.ad.recycler.ExpressMediaListener;
import com.meishu.sdk.core.ad.recycler.FeedExpressAdInteractionListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

/**
 * 美数 模板信息流广告
 */
public class RecyclerNativeAdData implements HXNativeAdData {

    /**
     * Must be an Activity for render to proceed; any other context makes render report a failure.
     */
    private Context context;
    /**
     * Null after a successful destroy, after which every method returns early.
     */
    private RecyclerAdData recyclerAd;
    private BaseAdAdapter adapter;
    private HXNativeAdInteractionListener listener;

    public RecyclerNativeAdData(BaseAdAdapter adapter, Context context, RecyclerAdData recyclerAd) {
        this.adapter = adapter;
        this.context = context;
        this.recyclerAd = recyclerAd;
    }

    @Override
    public void destroy() {
        // Once destroy has succeeded, later calls return here because the ad reference is already
        // cleared.
        if (this.recyclerAd == null) {
            return;
        }
        try {
            recyclerAd.destroy();
            this.recyclerAd = null;
            this.adapter = null;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getNativeAdView() {
        if (this.recyclerAd == null) {
            return null;
        }
        // This is the same view the render-success callback passes to the listener.
        return this.recyclerAd.getExpressView();
    }

    @Override
    public void render() {
        try {
            if (this.recyclerAd == null) {
                return;
            }
            // Ads that are not templates are skipped without telling the listener of success or
            // failure.
            if (!this.recyclerAd.isNativeExpress()) {
                return;
            }
            // 检测activity
            if (!(context instanceof Activity)) {
                if (this.listener != null) {
                    // The activity error code is turned into a string and used as both code and
                    // message.
                    this.listener.onRenderFail(new HXErrorInfo(String.valueOf(SdkConstants.activityErrorCode), String.valueOf(SdkConstants.activityErrorCode)));
                }
                return;
            }
            // Success is not reported here; the listener only hears of it through the
            // onRenderSuccess callback installed by setInteractionListener.
            this.recyclerAd.render((Activity) context);
        }catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                // Exceptions while rendering are reported under the init error code with the
                // exception's message.
                this.listener.onRenderFail(new HXErrorInfo(String.valueOf(SdkConstants.initErrorCode), e.getMessage()));
            }
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        // With no ad the listener is not even stored, so render's own failure reports will find no
        // listener.
        if (this.recyclerAd == null) {
            return;
        }
        try {
            // The callbacks below use the parameter, not this field. This field is read only by
            // render() for its own failures.
            this.listener = interactionListener;
            // 设置监听
            recyclerAd.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
                @Override
                public void onAdExposure() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdExposure");
                    // The adapter is notified before the caller's listener; after destroy the
                    // adapter is null and only the listener is told.
                    if (RecyclerNativeAdData.this.adapter != null) {
                        RecyclerNativeAdData.this.adapter.notifyAdExposed();
                    }
                    if (interactionListener != null) {
                        interactionListener.onAdExposed();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdClicked");
                    if (RecyclerNativeAdData.this.adapter != null) {
                        RecyclerNativeAdData.this.adapter.notifyAdClicked();
                    }
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onAdClosed");
                    if (RecyclerNativeAdData.this.adapter != null) {
                        RecyclerNativeAdData.this.adapter.notifyAdClosed();
                    }
                    if (interactionListener != null) {
                        interactionListener.onAdClosed();
                    }
                }

                @Override
                public void onRenderError(int code, String msg) {
                    // Render errors go only to the caller's listener, not to the adapter.
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onRenderError code:" + code + ";msg:" + msg);
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(new HXErrorInfo(String.valueOf(code), msg));
                    }
                }

                @Override
                public void onRenderSuccess() {
                    LogUtil.debug(SdkConstants.logTag, SdkConstants.adCode119 + " onRenderSuccess");
                    if (interactionListener != null) {
                        // The current template view is passed on with a size of 0 by 0.
                        interactionListener.onRenderSuccess(getNativeAdView(), 0, 0);
                    }
                }
            });

            // 视频监听
            recyclerAd.setExpressMediaListener(new ExpressMediaListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(int code, String message) {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoLoaded() {

                }
            });

        }catch (Exception e) {
            // An exception while installing the callbacks is printed, and the listener field stays
            // set.
            e.printStackTrace();
        }
    }
}
