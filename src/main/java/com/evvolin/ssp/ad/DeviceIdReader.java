/*
 * Turns a bound service's IBinder into a device-ID manager and asks it for an ID keyed by the host
 * app's package name.
 */
package com.evvolin.ssp.ad;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class DeviceIdReader implements BinderIdFetcher {

        public final CoolpadIdProvider provider;

        public DeviceIdReader(CoolpadIdProvider provider) {
            this.provider = provider;
        }

        @Override // com.evvolin.ssp.ad.BinderIdFetcher
        public final String getDeviceId(IBinder iBinder) throws RemoteException {
            DeviceIdManager manager;
            if (iBinder == null) {
                manager = null;
            } else {
                // A binder in the same process returns its local interface, which is used
                // directly; otherwise a proxy wraps the binder for cross-process calls.
                IInterface localInterface = iBinder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
                if (localInterface == null || !(localInterface instanceof DeviceIdManager)) {
                    manager = new DeviceIdManagerStub.Proxy(iBinder);
                } else {
                    manager = (DeviceIdManager) localInterface;
                }
            }
            if (manager != null) {
                return ((DeviceIdManagerStub.Proxy) manager).getId(this.provider.context.getPackageName());
            }
            // A null binder yields no manager and ends here in DeviceIdException, not in a null
            // ID.
            throw new DeviceIdException("IDeviceIdManager is null");
        }
    }
