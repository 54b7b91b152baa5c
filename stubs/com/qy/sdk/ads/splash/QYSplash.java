package com.qy.sdk.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qy.sdk.ads.QYBaseAd;
import com.qy.sdk.ads.QYError;

/** Stand-in for the QY splash ad: fetchOnly loads; shown, it puts a plain view naming its space into the container. */
public class QYSplash extends QYBaseAd {
    private final Activity activity;
    private final QYSplashEventListener listener;

    public QYSplash(Activity activity, String spaceId, QYSplashEventListener listener) {
        super(spaceId);
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchOnly() {
        load();
    }

    @Override
    protected void onFailed(QYError error) {
        listener.onADFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onADLoaded();
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("QY splash " + spaceId);
        container.addView(view);
        listener.onADPresent();
        listener.onADExposed();
    }
}
