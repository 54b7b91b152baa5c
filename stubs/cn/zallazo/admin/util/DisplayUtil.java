// Stand-in for the JZ ad SDK's display helper: screen size in pixels, dp to pixels.
package cn.zallazo.admin.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
