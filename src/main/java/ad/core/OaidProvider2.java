package ad.core;

import android.content.Context;
import android.os.Build;

/**
 * Picks the device-id source of this device once: the maker's own service, else the first installed of the MSA and
 * Google services, else none.
 */
public abstract class OaidProvider2 {
    public static OaidProvider provider;

    public static synchronized OaidProvider getInstance(Context context) {
        if (provider == null) {
            provider = create(context.getApplicationContext());
            OaidLog.log("OAID provider: " + provider.getClass().getSimpleName());
        }
        return provider;
    }

    static OaidProvider create(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("samsung")) {
            return new SamsungOaidSource(context);
        }
        if (maker.contains("coolpad")) {
            return new CoolpadOaidSupplier(context);
        }
        OaidProvider[] candidates = {new MsaOaidSupplier(context), new GoogleOaidProvider(context)};
        for (OaidProvider candidate : candidates) {
            if (candidate.isPlayStoreInstalled()) {
                return candidate;
            }
        }
        return new UnsupportedOaidSource();
    }
}
