package com.torrotra.sdk.ling.rs.config;

/** Stand-in for the Vlion SDK's error. */
public class VlionAdError {
    private final String code;
    private final String desc;

    public VlionAdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
