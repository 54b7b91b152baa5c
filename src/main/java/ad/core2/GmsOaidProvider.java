/*
 * Gets the advertising identifier by binding to an advertising-id service through
 * OaidServiceConnector and reading the ID from the returned binder. isSupported checks only
 * whether a particular package is installed, so callers can test it before calling requestOaid.
 */
package ad.core2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravalia.ad.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

public class GmsOaidProvider implements OaidProvider {

    public final Context context;

    public GmsOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        PackageInfo info;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; the
            // catch logs that and reports no support.
            info = context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Throwable t) {
            ErrorReporter.logError(t);
            return false;
        }
        return info != null;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // With a null context or callback the request ends here and the callback is never invoked,
        // so callers get neither a result nor an error.
        if (context == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        final Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        // Setting the package makes the intent explicit, which Android requires for binding to a
        // service.
        intent.setPackage("com.google.android.gms");
        OaidServiceConnector.connect(context, intent, callback,
                new OaidServiceConnector.BinderParser() {
                    @Override
                    public String parse(IBinder binder) throws RemoteException {
                        IAdvertisingIdService adInterface = IAdvertisingIdService.Stub.asInterface(binder);
                        // A limit-tracking setting is only logged; the ID is still read and
                        // returned.
                        if (adInterface.isLimitAdTrackingEnabled(true)) {
                            ErrorReporter.logMessage("User has disabled advertising identifier");
                        }
                        return adInterface.getId();
                    }
                });
    }
}
