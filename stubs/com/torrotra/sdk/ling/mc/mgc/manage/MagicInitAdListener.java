package com.torrotra.sdk.ling.mc.mgc.manage;

/** Stand-in for the Magic SDK's init listener. */
public interface MagicInitAdListener {
    void onMagicAdInitSuccess();

    void onMagicAdInitError(String message);
}
