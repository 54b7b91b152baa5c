package com.torrotra.sdk.ling.mc.mgc.manage;

/** Stand-in for the Magic SDK's error: a code and a message. */
public class MagicAdError {
    private final int code;
    private final String msg;

    public MagicAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
