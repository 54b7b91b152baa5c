// Stand-in for the CJ SDK's init listener, not the vendor's code.
package com.torrotra.sdk.ling.listener;

public interface CJInitListener {
    void initFailed(String message);

    void initSuccess();
}
