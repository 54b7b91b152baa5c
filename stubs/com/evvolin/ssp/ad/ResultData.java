// Stand-in for the UBiX ad SDK's internals (an ad service): the result that a ResultCallback is handed.
package com.evvolin.ssp.ad;

public class ResultData {
    public final int code;
    public final String message;

    public ResultData(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
