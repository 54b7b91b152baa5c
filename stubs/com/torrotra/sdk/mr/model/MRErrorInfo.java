// Stand-in for the MR SDK's error, not the vendor's code.
package com.torrotra.sdk.mr.model;

public class MRErrorInfo {
    private final String code;
    private final String message;

    public MRErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
