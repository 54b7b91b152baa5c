// Stand-in for the UBiX ad SDK's internals (an ad service): blocks the ad's popups once told to; it counts the blocks.
package com.evvolin.ssp.ad;

public class PopupBlocker {
    public int blocked;

    public void block() {
        blocked++;
    }
}
