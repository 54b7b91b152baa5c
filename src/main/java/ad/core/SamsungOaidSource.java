/*
 * Obtains the OAID from the Samsung device id system service. isPlayStoreInstalled checks whether
 * that service's package is installed. fetchAdvertisingId binds to the service through
 * ServiceConnector and reads the id through the IDeviceIdService binder interface.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import cn.zallazo.admin.cn_oaid.OAIDException;
import cn.zallazo.admin.cn_oaid.repeackage.com.samsung.android.deviceidservice.IDeviceIdService;

public class SamsungOaidSource implements OaidProvider {
    public final Context context;

    public SamsungOaidSource(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPlayStoreInstalled() {
        // Whatever the method name says, the check is for the com.samsung.android.deviceidservice
        // package; any failure, including the package being absent, is logged and reported as
        // false.
        if (context == null) {
            return false;
        }
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
        } catch (Throwable e) {
            OaidLog.log(e);
            return false;
        }
        return info != null;
    }

    @Override
    public void fetchAdvertisingId(AdIdCallback callback) {
        // With no context or no callback it returns without calling back, so the callback gets
        // neither a success nor a failure.
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        ServiceConnector.bind(context, intent, callback, new ServiceConnector.BinderIdReader() {
            @Override
            public String readId(IBinder binder) throws RemoteException {
                IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
                // A null stub ends the read with an OAIDException instead of returning a null id.
                if (service == null) {
                    throw new OAIDException("IDeviceIdService is null");
                }
                return service.getOAID();
            }
        });
    }
}
