// Stand-in for the UBiX ad SDK's internals (an ad service): the owner of a held listener.
package com.evvolin.ssp.ad;

public interface ListenerOwner {
}
