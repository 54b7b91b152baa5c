/*
 * Fallback provider that reports no service and answers every fetch at once with an OAIDException
 * saying "Unsupported"; a null callback is ignored.
 */
package ad.core;

import cn.zallazo.admin.cn_oaid.OAIDException;

public class UnsupportedOaidSource implements OaidProvider {

    @Override
    public boolean isPlayStoreInstalled() {
        return false;
    }

    @Override
    public void fetchAdvertisingId(AdIdCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onFailure(new OAIDException("Unsupported"));
    }
}
