// Stand-in for the MR SDK's native ad, not the vendor's code: its view shows the space id; render calls back
// success with the requested size, the view reaching a window calls back exposure, a click on it the click.
package com.torrotra.sdk.mr.ad.nativead;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.mr.MRSDK;
import com.torrotra.sdk.mr.config.MRRequestConfig;
import com.torrotra.sdk.mr.model.MRErrorInfo;

public class MRNativeData {
    private Context context;
    private final MRRequestConfig config;
    private MRNativeInteractionListener listener;
    private View view;

    public MRNativeData(Context context, MRRequestConfig config) {
        this.context = context;
        this.config = config;
    }

    public int getEcpm() {
        return MRSDK.price(config.getSpaceId());
    }

    public View getNativeView() {
        if (view == null && context != null) {
            view = MRSDK.adView(context, config.getSpaceId(), () -> {
                if (listener != null) {
                    listener.onAdExposed();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        return view;
    }

    public void render() {
        MRSDK.post(() -> {
            if (listener == null) {
                return;
            }
            if (context == null) {
                listener.onRenderFail(new MRErrorInfo("40002", "ad is destroyed"));
            } else {
                listener.onRenderSuccess(getNativeView(), config.getWidth(), config.getHeight());
            }
        });
    }

    public void setInteractionListener(MRNativeInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        context = null;
        listener = null;
    }
}
