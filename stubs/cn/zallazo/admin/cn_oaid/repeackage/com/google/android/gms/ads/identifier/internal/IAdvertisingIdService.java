// Stand-in for the JZ ad SDK's OAID library: the binder interface of the device-id service it binds (com.google.android.gms.ads.identifier.internal.IAdvertisingIdService).
package cn.zallazo.admin.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException;

    /** The service's side: a Binder that answers the calls below; asInterface gives the caller's side. */
    abstract class Stub extends Binder implements IAdvertisingIdService {
        static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAdvertisingIdService ? (IAdvertisingIdService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case FIRST_CALL_TRANSACTION:
                    reply.writeNoException();
                    reply.writeString(getId());
                    return true;
                case FIRST_CALL_TRANSACTION + 1:
                    boolean limited = isLimitAdTrackingEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(limited ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IAdvertisingIdService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel reply = call(FIRST_CALL_TRANSACTION, request());
                String id = reply.readString();
                reply.recycle();
                return id;
            }

            @Override
            public boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException {
                Parcel data = request();
                data.writeInt(defaultValue ? 1 : 0);
                Parcel reply = call(FIRST_CALL_TRANSACTION + 1, data);
                boolean limited = reply.readInt() != 0;
                reply.recycle();
                return limited;
            }
        }
    }
}
