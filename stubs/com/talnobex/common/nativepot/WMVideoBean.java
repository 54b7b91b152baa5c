// Stand-in for the WM SDK's video player: its view.
package com.talnobex.common.nativepot;

import android.view.View;

public class WMVideoBean {
    private final View videoView;

    public WMVideoBean(View videoView) {
        this.videoView = videoView;
    }

    public View getVideoView() {
        return videoView;
    }
}
