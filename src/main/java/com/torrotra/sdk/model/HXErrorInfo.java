package com.torrotra.sdk.model;

/**
 * An error handed to the publisher: a numeric code as text (see SdkConstants) and a message. Either may be null.
 */
public class HXErrorInfo {
    private final String code;
    private final String message;

    public HXErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HXErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
