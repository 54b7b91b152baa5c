// Stand-in for the JZ ad SDK's dialog: a message with a cancel and a confirm button, which answer the callback.
package cn.zallazo.admin.util;

import android.app.Activity;
import android.app.AlertDialog;

import cn.zallazo.admin.h5.AdSdkH5Helper;

public class DialogUtils {
    public static void show(Activity activity, String message, AdSdkH5Helper.DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> callback.cancel())
                .setPositiveButton("确定", (dialog, which) -> callback.sure())
                .show();
    }
}
