package com.qy.sdk.ads;

/** Stand-in for the QY SDK's error. */
public class QYError {
    private final int errorCode;
    private final String errorMsg;

    public QYError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
