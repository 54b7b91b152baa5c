/*
 * Gets the device OAID from the vendor device-ID service package named in the code. isSupported
 * checks that this package is installed. requestOaid binds its DeviceIdService through
 * OaidServiceConnector, whose parser turns the returned binder into an IDeviceIdManager and asks
 * it for the OAID. Only an application context is stored.
 */
package ad.core2;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravalia.ad.cn_oaid.OAIDException;
import com.bravalia.ad.cn_oaid.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

/**
 * 酷派OAID获取
 */
public class CoolpadOaidProvider implements OaidProvider {

    private final Context appContext;

    public CoolpadOaidProvider(Context context) {
        // An Application is already app-wide; any other context is replaced by its application
        // context.
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public boolean isSupported() {
        if (appContext == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = appContext.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return false;
        }
        return packageInfo != null;
    }

    @Override
    public void requestOaid(final OaidCallback callback) {
        if (appContext == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        // 绑定酷派ID识别服务
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        OaidServiceConnector.bind(appContext, intent, callback, new OaidServiceConnector.BinderParser() {
            @Override
            public String parse(IBinder service) throws RemoteException {
                // Stub.asInterface wraps the remote binder in a proxy. A null result becomes an
                // OAIDException thrown out of parse, and the OAID is requested for this app's own
                // package name.
                IDeviceIdManager deviceIDManager = IDeviceIdManager.Stub.asInterface(service);
                if (deviceIDManager == null) {
                    throw new OAIDException("IDeviceIdManager is null");
                }
                String oaid = deviceIDManager.getOAID(appContext.getPackageName());
                return oaid;
            }
        });
    }
}
