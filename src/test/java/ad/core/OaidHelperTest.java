package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.zallazo.admin.cn_oaid.repeackage.com.android.creator.IdsSupplier;
import cn.zallazo.admin.cn_oaid.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final AdIdCallback callback = new AdIdCallback() {
        @Override
        public void onSuccess(String s) {
            results.add("id " + s);
        }

        @Override
        public void onFailure(Throwable throwable) {
            results.add("failed " + throwable.getMessage());
        }
    };

    @Before
    public void reset() {
        OaidProvider2.provider = null;
    }

    private void serve(Intent intent, String pkg, IBinder binder) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(pkg, "S"), binder);
    }

    private String request() {
        OaidHelper.requestOaid(app, callback);
        ShadowLooper.idleMainLooper();
        return results.get(results.size() - 1);
    }

    @Test
    public void theMakersServiceGivesTheIdForThisApp() {
        ShadowBuild.setManufacturer("Coolpad");
        serve(new Intent().setComponent(new ComponentName("com.coolpad.deviceidsupport",
                "com.coolpad.deviceidsupport.DeviceIdService")), "com.coolpad.deviceidsupport", new IDeviceIdManager.Stub() {
            @Override
            public String getOAID(String packageName) {
                return "oaid-of-" + packageName;
            }
        });
        assertEquals("id oaid-of-" + app.getPackageName(), request());
        assertTrue(OaidProvider2.getInstance(app) instanceof CoolpadOaidSupplier);
    }

    @Test
    public void anInstalledMsaServiceIsChosenAndAnEmptyIdFails() {
        ShadowBuild.setManufacturer("other");
        serve(new Intent("android.service.action.msa").setPackage("com.android.creator"), "com.android.creator",
                new IdsSupplier.Stub() {
                    @Override
                    public String getOAID() {
                        return "";
                    }
                });
        assertEquals("failed OAID/AAID acquire failed", request());
        assertTrue(OaidProvider2.getInstance(app) instanceof MsaOaidSupplier);
    }

    @Test
    public void withNoServiceEveryRequestFails() {
        ShadowBuild.setManufacturer("other");
        assertEquals("failed Unsupported", request());
    }
}
