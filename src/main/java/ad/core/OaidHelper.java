/*
 * Forwards an advertising id request to the shared OaidProvider2 instance built from the given
 * context.
 */
package ad.core;

import android.content.Context;

public abstract class OaidHelper implements AdIdCallback {

    public static void requestOaid(Context context, AdIdCallback callback) {
        OaidProvider2.getInstance(context).fetchAdvertisingId(callback);
    }
}
