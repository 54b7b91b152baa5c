package com.qy.sdk.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qy.sdk.ads.QYBaseAd;
import com.qy.sdk.ads.QYError;

/** Stand-in for one QY express-feed ad: a plain view naming its space, exposed once attached, clicked on a tap. */
public class QYNativeExpressData extends QYBaseAd {
    private final TextView view;
    private QYNativeExpressEventListener listener;

    QYNativeExpressData(Context context, String spaceId) {
        super(spaceId);
        view = new TextView(context);
        view.setText("QY feed " + spaceId);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressView() {
        return view;
    }

    public void setNativeExpressEventListener(QYNativeExpressEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFailed(QYError error) {
    }

    @Override
    protected void onLoaded() {
    }
}
