package com.qy.sdk.ads.nativ;

import android.app.Activity;

import com.qy.sdk.ads.QYBaseAd;
import com.qy.sdk.ads.QYError;

import java.util.ArrayList;
import java.util.Collections;

/** Stand-in for the QY express-feed loader: a load hands back one ad of the space. */
public class QYNativeExpress extends QYBaseAd {
    private final Activity activity;
    private final QYNativeExpressLoadListener listener;
    private int width;
    private int height;

    public QYNativeExpress(Activity activity, String spaceId, QYNativeExpressLoadListener listener) {
        super(spaceId);
        this.activity = activity;
        this.listener = listener;
    }

    public void setExpressViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void loadExpressAD() {
        load();
    }

    @Override
    protected void onFailed(QYError error) {
        listener.onFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onADLoaded(new ArrayList<>(Collections.singletonList(new QYNativeExpressData(activity, spaceId))));
    }
}
