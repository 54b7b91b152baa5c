// Stand-in for the UBiX ad SDK's self-render native ad: a text ad (no image, no video, no app) whose texts come from
// its slot id. Registering views makes them clickable; the ad is exposed once its container is on screen.
package com.evvolin.ssp.open.nativee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.ssp.open.UBiXAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends UBiXAd {
    private boolean videoMute;

    NativeAd(Context context, String slotId) {
        prepare(context, slotId);
        loaded = true;
    }

    public String getTitle() {
        return "UBiX ad " + slotId;
    }

    public String getDesc() {
        return "UBiX native ad of slot " + slotId;
    }

    public String getActionButtonText() {
        return "Open";
    }

    public String getImageUrl() {
        return null;
    }

    public List<UBiXImage> getImageList() {
        return new ArrayList<>();
    }

    public int getCreativeType() {
        return 0;
    }

    public View getMediaView() {
        return null;
    }

    public String getAppIcon() {
        return null;
    }

    public String getAppIntroduceLink() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppPackageName() {
        return null;
    }

    public String getAppPermissionLink() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public String getAppPublisher() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public void registerViews(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                              UBiXNativeInteractionListener listener) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(listener::onAdClicked);
            }
        }
        whenAttached(container, listener::onAdExposed);
    }
}
