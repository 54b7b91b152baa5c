// Stand-in for the BH SDK's error, not the vendor's code.
package com.bravalia.ad.exception;

public class BHAdError {
    private final int code;
    private final String message;

    public BHAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int errorCode() {
        return code;
    }

    public String errorMsg() {
        return message;
    }
}
