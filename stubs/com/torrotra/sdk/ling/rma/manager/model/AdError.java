package com.torrotra.sdk.ling.rma.manager.model;

/** Stand-in for the AdSdk error: a code and a message. */
public class AdError {
    public String code;
    public String msg;

    public AdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
