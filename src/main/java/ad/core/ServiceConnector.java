package ad.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.zallazo.admin.cn_oaid.OAIDException;

/**
 * Binds a device-id service once, reads the id through its binder and unbinds; the callback gets the id or the
 * error.
 */
public class ServiceConnector implements ServiceConnection {

    /**
     * Reads the id from the bound service's binder.
     */
    public interface BinderIdReader {
        String readId(IBinder binder) throws RemoteException;
    }

    public final Context context;
    public final AdIdCallback callback;
    public final BinderIdReader reader;

    public ServiceConnector(Context context, AdIdCallback callback, BinderIdReader reader) {
        this.context = context;
        this.callback = callback;
        this.reader = reader;
    }

    public static void bind(Context context, Intent intent, AdIdCallback callback, BinderIdReader reader) {
        ServiceConnector connector = new ServiceConnector(context, callback, reader);
        try {
            if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                throw new OAIDException("Service binding failed");
            }
            OaidLog.log("Service has been bound: " + intent);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        OaidLog.log("Service has been connected: " + name);
        try {
            String id = reader.readId(service);
            if (id == null || id.length() == 0) {
                throw new OAIDException("OAID/AAID acquire failed");
            }
            callback.onSuccess(id);
        } catch (Throwable e) {
            callback.onFailure(e);
        } finally {
            try {
                context.unbindService(this);
            } catch (Exception e) {
                OaidLog.log(e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        OaidLog.log("Service has been disconnected: " + name);
    }
}
