// Stand-in for the JZ ad SDK's OAID library: the error of a failed device-id lookup.
package cn.zallazo.admin.cn_oaid;

public class OAIDException extends RuntimeException {
    public OAIDException(String message) {
        super(message);
    }

    public OAIDException(Throwable cause) {
        super(cause);
    }
}
