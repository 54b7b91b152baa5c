// Stand-in for the JZ ad SDK's error: a code and a message.
package cn.zallazo.admin.exception;

public class JZAdError {
    private final int errorCode;
    private final String errorMsg;

    public JZAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int errorCode() {
        return errorCode;
    }

    public String errorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "JZAdError{" + errorCode + ", " + errorMsg + "}";
    }
}
