// Stand-in for the WM SDK's video player options.
package com.talnobex.common.nativepot;

public class WMVideoOption {
    boolean autoPlay;
    boolean silence;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }
}
