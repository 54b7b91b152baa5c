/*
 * Reads the device OAID from a vendor device-ID service over Binder. isPlayStoreInstalled only
 * checks whether that service's package is installed. fetchAdvertisingId binds to the service's
 * DeviceIdService component through ServiceConnector.bind and hands it a reader that turns the
 * returned binder into an OAID string.
 */
package ad.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import cn.zallazo.admin.cn_oaid.OAIDException;
import cn.zallazo.admin.cn_oaid.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

public class CoolpadOaidSupplier implements OaidProvider {
    /**
     * The constructor turns any non-Application context into the application context, so the
     * supplier does not keep an activity; a null argument throws NullPointerException in the
     * constructor.
     */
    public final Context context;

    public CoolpadOaidSupplier(Context context) {
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public boolean isPlayStoreInstalled() {
        PackageInfo packageInfo;
        if (this.context == null) {
            return false;
        }
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
        } catch (Throwable e) {
            OaidLog.log(e);
            packageInfo = null;
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    @Override
    public void fetchAdvertisingId(AdIdCallback adIdCallback) {
        // With a null callback nothing happens, and the callback is never invoked.
        if (this.context != null && adIdCallback != null) {
            Intent intent = new Intent();
            // An explicit component is set, so the bind reaches exactly that service class.
            intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
            ServiceConnector.bind(this.context, intent, adIdCallback, new ServiceConnector.BinderIdReader() {
                @Override
                public String readId(IBinder iBinder) throws RemoteException {
                    IDeviceIdManager manager = IDeviceIdManager.Stub.asInterface(iBinder);
                    if (manager != null) {
                        // The app's own package name is passed to the service's getOAID.
                        return manager.getOAID(CoolpadOaidSupplier.this.context.getPackageName());
                    }
                    // A missing interface raises OAIDException instead of returning a null id.
                    throw new OAIDException("IDeviceIdManager is null");
                }
            });
        }
    }
}
