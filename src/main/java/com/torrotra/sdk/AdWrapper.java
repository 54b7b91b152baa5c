/*
 * Thin facade over an AdLoader that guards each call against a null loader. Win and loss notices
 * hand their maps to the loader, while getEcpm and isValid return 0 and false when there is no
 * loader. The load and show methods turn any Throwable into a load-failure notice on the loader,
 * with code -1 for loading and -2 for showing. destroy tears down the loader and nulls it, after
 * which every method does nothing or returns its default.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class AdWrapper {

    protected AdLoader loader;

    public void sendWinNotice(Map<String, Object> winNoticeBody) {
        if (loader == null) {
            return;
        }

        loader.updateParams(winNoticeBody);
    }

    public void sendLossNotice(Map<String, Object> lossNoticeBody) {
        if (loader == null) {
            return;
        }

        loader.setParams(lossNoticeBody);
    }

    public int getEcpm() {
        if (loader == null) {
            return 0;
        }
        return loader.getPrice();
    }

    public boolean isValid() {
        if (loader == null) {
            return false;
        }
        return loader.isReady();
    }

    public void showAd(ViewGroup viewGroup) {
        try {
            if (loader != null) {
                loader.showAd(viewGroup);
            }
        } catch (Throwable throwable) {
            loader.notifyLoadFailed(new HXErrorInfo("-2", throwable.getMessage()));
        }
    }

    public void showAd(Context context) {
        try {
            if (loader != null) {
                loader.showAdInContext(context);
            }
        } catch (Throwable throwable) {
            loader.notifyLoadFailed(new HXErrorInfo("-2", throwable.getMessage()));
        }
    }

    public void loadAd() {
        try {
            if (loader != null) {
                loader.loadAd();
            }
        } catch (Throwable throwable) {
            loader.notifyLoadFailed(new HXErrorInfo("-1", throwable.getMessage()));
        }
    }

    public void destroy() {
        try {
            if (loader != null) {
                loader.destroy();
            }
            // Cleared inside the try, so if loader.destroy throws, the reference is kept.
            loader = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


}
