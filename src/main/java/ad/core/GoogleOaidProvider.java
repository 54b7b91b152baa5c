package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import cn.zallazo.admin.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

/**
 * Reads the advertising ID from Google Play services by binding its identifier service.
 */
public class GoogleOaidProvider implements OaidProvider {

    public final Context context;

    public GoogleOaidProvider(Context ctx) {
        this.context = ctx;
    }

    
    @Override
    public boolean isPlayStoreInstalled() {
        // Without a context no package lookup is possible, so it reports not installed.
        if (context == null) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Throwable ignored) {
            // getPackageInfo throws when the package is absent; that and any other failure count
            // as not installed.
            OaidLog.log(ignored);
            return false;
        }

        return packageInfo != null;
    }

    @Override
    public void fetchAdvertisingId(final AdIdCallback callback) {
        // With no context or callback nothing is bound and no callback is ever made.
        if (context == null || callback == null) {
            return;
        }

        final Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        ServiceConnector.bind(context, intent, callback, new ServiceConnector.BinderIdReader() {
            @Override
            public String readId(IBinder binder) throws RemoteException {
                IAdvertisingIdService service = IAdvertisingIdService.Stub.asInterface(binder);
                // The limit-tracking flag is only logged; the ID is returned either way.
                boolean idDisabled = service.isLimitAdTrackingEnabled(true);
                if (idDisabled) {
                    OaidLog.log("User has disabled advertising identifier");
                }
                return service.getId();
            }
        });
    }
}
