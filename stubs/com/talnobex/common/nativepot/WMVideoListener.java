// Stand-in for the WM SDK's video player listener.
package com.talnobex.common.nativepot;

public interface WMVideoListener {
    void onStart();

    void onComplete();

    void onError(String errorMsg);

    void onStop();
}
