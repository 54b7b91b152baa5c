package runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's part, which the plugins read (`device WHAT ...`):
 * - `device app PACKAGE LABEL`: installs an app with a launcher Activity.
 * - `device unknown_sources 0|1`: whether the app may install apps from unknown sources.
 * - `device battery LEVEL SCALE TENTHS`: the sticky battery broadcast (temperature in tenths of a degree).
 * - `device memory {"availMb", "totalMb", "thresholdMb", "lowRam", "pssMb", "privateDirtyMb", "nativeHeapMb"}`: the
 *   system's memory and the app's; the system is low on memory below the threshold.
 * The media scanner (Scanner) answers each scan as the device's does: a media URI for a file that exists, else null.
 */
public class DeviceCommands {
    static void register() {
        Runner.commands.put("device", (w, rest) -> {
            switch (w[1]) {
                case "app":
                    app(w[2], String.join(" ", Arrays.copyOfRange(w, 3, w.length)));
                    break;
                case "unknown_sources":
                    shadowOf(Runner.application.getPackageManager()).setCanRequestPackageInstalls(w[2].equals("1"));
                    break;
                case "battery":
                    Runner.application.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                            .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(w[2]))
                            .putExtra(BatteryManager.EXTRA_SCALE, Integer.parseInt(w[3]))
                            .putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.parseInt(w[4])));
                    break;
                case "memory":
                    memory((Map<?, ?>) Runner.json(rest));
                    break;
                default:
                    Runner.out.println("unknown device part " + w[1]);
                    return;
            }
            Runner.out.println("device " + w[1] + " set");
        });
    }

    /** An installed app whose Activity PACKAGE.Main is the launcher's entry, labelled LABEL. */
    static void app(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(Runner.application.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(Runner.application.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(Runner.application.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static void memory(Map<?, ?> args) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes(args, "availMb");
        info.totalMem = bytes(args, "totalMb");
        info.threshold = bytes(args, "thresholdMb");
        info.lowMemory = info.availMem < info.threshold;
        ActivityManager manager = (ActivityManager) Runner.application.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setMemoryInfo(info);
        shadowOf(manager).setIsLowRamDevice(Boolean.TRUE.equals(args.get("lowRam")));
        DeviceDebug.pssKb = (int) (bytes(args, "pssMb") / 1024);
        DeviceDebug.privateDirtyKb = (int) (bytes(args, "privateDirtyMb") / 1024);
        DeviceDebug.nativeHeapBytes = bytes(args, "nativeHeapMb");
    }

    static long bytes(Map<?, ?> args, String key) {
        return (long) (((Number) args.get(key)).doubleValue() * 1024 * 1024);
    }

    /** The app's memory as the system measures it (Debug's figures). */
    @Implements(Debug.class)
    public static class DeviceDebug extends ShadowDebug {
        static int pssKb;
        static int privateDirtyKb;
        static long nativeHeapBytes;

        @Implementation
        protected static void getMemoryInfo(Debug.MemoryInfo info) {
            info.otherPss = pssKb;
            info.otherPrivateDirty = privateDirtyKb;
        }

        @Implementation
        protected static long getNativeHeapAllocatedSize() {
            return nativeHeapBytes;
        }
    }

    /** The device's media scanner: each file that exists gets a row of its media type, and the callback its URI. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        static final Map<String, Long> rows = new HashMap<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                File file = new File(path).getAbsoluteFile();
                String type = String.valueOf(URLConnection.guessContentTypeFromName(path));
                Uri table = type.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : type.startsWith("audio/") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : type.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Files.getContentUri("external");
                Uri uri = file.exists() ? ContentUris.withAppendedId(table,
                        rows.computeIfAbsent(file.getPath(), p -> rows.size() + 1L)) : null;
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, uri));
                }
            }
        }
    }
}
