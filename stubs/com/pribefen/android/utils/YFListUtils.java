// Stand-in for the YF ad SDK's list helper.
package com.pribefen.android.utils;

import java.util.List;

public class YFListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
