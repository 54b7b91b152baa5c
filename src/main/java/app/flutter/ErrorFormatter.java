/*
 * Formats an ad error as "code: X, msg: Y"; a null error becomes code -1 with a fixed
 * unknown-error message.
 */
package app.flutter;

import cn.zallazo.admin.exception.JZAdError;

public abstract class ErrorFormatter {

    public static String formatError(JZAdError error) {
        if (error == null) {
            error = new JZAdError(-1, "未知异常");
        }
        return "code: " + error.errorCode() + ", msg: " + error.errorMsg();
    }
}
