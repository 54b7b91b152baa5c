/*
 * Fallback provider that never reports support and answers every non-null request with an
 * "Unsupported" error.
 */
package ad.core2;

import com.bravalia.ad.cn_oaid.OAIDException;

public class UnsupportedOaidProvider implements OaidProvider {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        if (callback == null) {
            return;
        }
        // Reports the error right away on the calling thread, unlike the providers that bind to a
        // service.
        callback.onError(new OAIDException("Unsupported"));
    }

}
