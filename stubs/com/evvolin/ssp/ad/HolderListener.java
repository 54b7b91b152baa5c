// Stand-in for the UBiX ad SDK's internals (an ad service): the type under which a listener pair is held.
package com.evvolin.ssp.ad;

public interface HolderListener {
}
