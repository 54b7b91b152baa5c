// Stand-in for the FL ad SDK's native material. With no ad server, it is made from the request: the key as title,
// the express size, one plain view of the ad as media view; a single-image web ad (type 1) with no image URLs.
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.fl.saas.api.AdParams;

import java.util.Collections;
import java.util.List;

public class NativeMaterial {
    private final AdParams params;
    private final TextView mediaView;

    NativeMaterial(Context context, AdParams params) {
        this.params = params;
        mediaView = new TextView(context);
        mediaView.setText(params.key);
    }

    public View getAdMediaView() {
        return mediaView;
    }

    public String getTitle() {
        return params.key;
    }

    public String getDescription() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public Size getSize() {
        return new Size((int) params.expressWidth, (int) params.expressHeight);
    }

    public String getCallToAction() {
        return null;
    }

    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    public boolean isNativeAppAd() {
        return false;
    }

    public int getAdType() {
        return 1;
    }

    public NativeAdAppInfo getAdAppInfo() {
        return null;
    }
}
