// Stand-in for the WM SDK's self-rendered native ad: its material, the views it builds (container, video or
// HTML placeholder), and the binding of the app's views, which report clicks; showing reports exposure.
package com.talnobex.common.nativepot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.Ilistener.XAdNativePotListener;

import java.util.List;

public class NativeWMResponse {
    private final Context context;
    private final AdBaseInfo baseInfo;
    private final XAdNativePotListener listener;
    private IWMAppDownloadListener downloadListener;

    public NativeWMResponse(Context context, AdBaseInfo baseInfo, XAdNativePotListener listener) {
        this.context = context;
        this.baseInfo = baseInfo;
        this.listener = listener;
    }

    public AdBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setAppDownloadListener(IWMAppDownloadListener listener) {
        downloadListener = listener;
    }

    public HtmlBean buildHtmlView() {
        return baseInfo.materialType == AdBaseInfo.MaterialType.HTML ? new HtmlBean(new View(context)) : null;
    }

    public WMVideoBean buildVideoView(WMVideoOption option, WMVideoListener videoListener) {
        if (baseInfo.materialType != AdBaseInfo.MaterialType.VIDEO) {
            return null;
        }
        if (option != null && option.autoPlay && videoListener != null) {
            new Handler(Looper.getMainLooper()).post(videoListener::onStart);
        }
        return new WMVideoBean(new View(context));
    }

    public ViewGroup buildContainer() {
        return new FrameLayout(context);
    }

    public void bindToAdContainer(ViewGroup container, ViewGroup adContainer) {
        container.addView(adContainer);
    }

    public void registerClickableViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(v -> listener.onClick());
        }
    }

    public void notifyAdViewShow() {
        new Handler(Looper.getMainLooper()).post(listener::onExposure);
    }
}
