// Stand-in for the UBiX ad SDK's internals (an ad service): told how long a popup stayed and whether it was blocked.
package com.evvolin.ssp.ad;

public interface PopupCallback {
    void onPopup(long duration, boolean blocked);

    void onPopup(long duration);
}
