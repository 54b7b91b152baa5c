// Stand-in for the YF ad SDK's self-rendered ad. With no ad server it is made from the slot id: the id as title, a
// web ad (interaction type 2) of image material (type 2) with no image URLs, so no video view. Registered, a click
// on a given view is the ad's click, and its exposure comes when the container is on screen.
package com.pribefen.android.core.render.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pribefen.android.utils.ViewUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class YFNativeAd {
    private final String slotId;

    public YFNativeAd(String slotId) {
        this.slotId = slotId;
    }

    public interface VideoPlayListener {
        void onVideoPlayComplete();

        void onVideoPlayError(int errorCode, int extraCode);

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }

    public interface AdInteractionListener {
        void onAdClicked(YFNativeAd ad);

        void onAdClose(YFNativeAd ad);

        void onAdShow(YFNativeAd ad);
    }

    /** Kept for the video of video material; this material has none. */
    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, HashMap<View, Integer> views,
                                           AdInteractionListener listener) {
        for (View view : views.keySet()) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        ViewUtils.whenShown(container, () -> listener.onAdShow(this));
    }

    public String getAdTitle() {
        return slotId;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getActionDescription() {
        return null;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getMaterialType() {
        return 2;
    }

    public int getInteractionType() {
        return 2;
    }

    public String getAppName() {
        return null;
    }

    public String getCorporationName() {
        return null;
    }

    public String getIntroductionInfoUrl() {
        return null;
    }

    public String getPermissionInfoUrl() {
        return null;
    }

    public String getAppPrivacyUrl() {
        return null;
    }

    public String getVideoCoverImage() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public View getVideoView(Context context, YFAdVideoPlayConfig config) {
        return null;
    }
}
