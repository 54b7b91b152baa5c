// Stand-in for the UBiX ad SDK's internals (an ad service): the listener that a holder keeps for its owner.
package com.evvolin.ssp.ad;

public interface ListenerDelegate {
}
