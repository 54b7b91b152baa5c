package com.torrotra.sdk.ling.st.sdk;

/** Stand-in for the Advista SDK's init callback. */
public interface InitListener {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}
