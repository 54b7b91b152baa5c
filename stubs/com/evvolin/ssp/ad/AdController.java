// Stand-in for the UBiX ad SDK's internals (an ad service): the controller that is told when an ad's animation ends.
package com.evvolin.ssp.ad;

public interface AdController {
    void onAnimationEnded(int reason);
}
