/*
 * Reads the device OAID by binding to a service in a specific system package through
 * OaidServiceConnector and querying an IdsSupplier on the binder. isSupported checks only whether
 * that package is installed.
 */
package ad.core2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravalia.ad.cn_oaid.OAIDException;
import com.bravalia.ad.cn_oaid.repeackage.com.android.creator.IdsSupplier;

public class MsaOaidProvider implements OaidProvider {

    public final Context context;

    public MsaOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        PackageInfo info;
        try {
            // A missing package makes getPackageInfo throw; the catch logs it and reports no
            // support.
            info = context.getPackageManager().getPackageInfo("com.android.creator", 0);
        } catch (Throwable t) {
            ErrorReporter.logError(t);
            return false;
        }
        return info != null;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // A null context or callback ends the request without invoking the callback.
        if (context == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        final Intent intent = new Intent("android.service.action.msa");
        // The package makes the intent explicit, which service binding requires.
        intent.setPackage("com.android.creator");
        OaidServiceConnector.connect(context, intent, callback,
                new OaidServiceConnector.BinderParser() {
                    @Override
                    public String parse(IBinder binder) throws RemoteException {
                        IdsSupplier supplier = IdsSupplier.Stub.asInterface(binder);
                        // The AIDL stub's asInterface returns null for a null binder; that case is
                        // turned into an OAIDException rather than a NullPointerException on the
                        // next line.
                        if (supplier == null) {
                            throw new OAIDException("IdsSupplier is null");
                        }
                        return supplier.getOAID();
                    }
                });
    }
}
