package app.packageinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

@RunWith(RobolectricTestRunner.class)
public class PackageInfoPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DartMessenger messenger = new DartMessenger((channel, message) -> null);

    @Before
    public void attach() {
        new PackageInfoPlugin().onAttachedToEngine(
                new FlutterPlugin.FlutterPluginBinding(app, messenger, new PlatformViewRegistryImpl()));
    }

    private Object call(String method, Object arguments) {
        Object[] reply = {"no reply"};
        messenger.handleMessageFromDart("package_info", new MethodCall(method, arguments), r -> reply[0] = r);
        return reply[0];
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN));
    }

    @Test
    public void platformVersionNamesTheRelease() {
        assertEquals(Collections.singletonList("Android 15"), call("getPlatformVersion", null));
    }

    @Test
    public void packageListLeavesOutSystemPackagesAndRepeatedLabels() {
        install("org.example.notes", "Notes");
        install("com.android.settings", "Settings");
        install("com.xiaomi.market", "Market");
        install("org.other.notes", "Notes");
        install("org.example.camera", "Camera");
        List<?> apps = (List<?>) ((List<?>) call("getPackageInfoList", null)).get(0);
        assertEquals(2, apps.size());
        Map<?, ?> first = (Map<?, ?>) apps.get(0);
        Map<?, ?> second = (Map<?, ?>) apps.get(1);
        assertTrue(Arrays.asList("Notes", "Camera").contains(first.get("dn")));
        assertTrue(!first.get("dn").equals(second.get("dn")));
        for (Object app : apps) {
            String pn = (String) ((Map<?, ?>) app).get("pn");
            assertTrue(pn, pn.startsWith("org."));
        }
    }

    @Test
    public void packagePermissionFollowsTheUnknownSourcesSetting() {
        assertEquals(Collections.singletonList(false), call("checkPackagePermission", null));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(Collections.singletonList(true), call("checkPackagePermission", null));
    }

    @Test
    public void scanHandsThePathToTheMediaScannerAndRefusesNoPath() {
        call("scanSystemDirectory", Collections.singletonMap("filePath", "/sdcard/Movies/a.mp4"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/Movies/a.mp4"));
        assertEquals(Arrays.asList("INVALID_PATH", "File path is null", null),
                call("scanSystemDirectory", Collections.emptyMap()));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        assertNull(call("getInstalledApps", null));
    }
}
