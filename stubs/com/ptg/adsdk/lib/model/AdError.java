package com.ptg.adsdk.lib.model;

/**
 * Stand-in for the PTG SDK's error: a code and a message.
 */
public class AdError {
    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
