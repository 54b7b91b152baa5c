/*
 * Looks up a drawable resource id by name in the context's own package. It returns 0 when the name
 * is not found or when the lookup throws.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    private static int getResourceId(Context context, String name, String type) {
        try {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            return resources.getIdentifier(name, type, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
