/*
 * Reads the device OAID from the MSA identifier service. isPlayStoreInstalled only checks that
 * package com.android.creator is installed. fetchAdvertisingId binds to that package's msa action
 * through ServiceConnector.bind and reads the id from the IdsSupplier interface on the returned
 * binder.
 */
package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import cn.zallazo.admin.cn_oaid.OAIDException;
import cn.zallazo.admin.cn_oaid.repeackage.com.android.creator.IdsSupplier;

public class MsaOaidSupplier implements OaidProvider {
    /**
     * Stored as given, without switching to the application context; a null context makes both
     * methods return false or do nothing.
     */
    public final Context context;

    public MsaOaidSupplier(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPlayStoreInstalled() {
        PackageInfo packageInfo;
        if (this.context == null) {
            return false;
        }
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo("com.android.creator", 0);
        } catch (Throwable e) {
            // Any lookup failure is logged and counts as not installed.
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
        if (this.context != null && adIdCallback != null) {
            Intent intent = new Intent("android.service.action.msa");
            // Limiting the action to one package makes the intent explicit, which bindService
            // requires on modern Android.
            intent.setPackage("com.android.creator");
            ServiceConnector.bind(this.context, intent, adIdCallback, new ServiceConnector.BinderIdReader() {
                @Override
                public String readId(IBinder iBinder) throws RemoteException {
                    IdsSupplier supplier = IdsSupplier.Stub.asInterface(iBinder);
                    if (supplier != null) {
                        return supplier.getOAID();
                    }
                    // A missing interface raises OAIDException instead of returning a null id.
                    throw new OAIDException("IdsSupplier is null");
                }
            });
        }
    }
}
