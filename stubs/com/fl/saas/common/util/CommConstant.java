// Stand-in for the FL ad SDK's constants helper: log tags.
package com.fl.saas.common.util;

public class CommConstant {
    public static String getClassTag(String prefix, Class<?> type) {
        return prefix + "-" + type.getSimpleName();
    }
}
