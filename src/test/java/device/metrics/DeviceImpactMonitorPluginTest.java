package device.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

@RunWith(RobolectricTestRunner.class)
public class DeviceImpactMonitorPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DartMessenger messenger = new DartMessenger((channel, message) -> null);

    @Before
    public void attach() {
        new DeviceImpactMonitorPlugin().onAttachedToEngine(
                new FlutterPlugin.FlutterPluginBinding(app, messenger, new PlatformViewRegistryImpl()));
    }

    private Object call(String method) {
        Object[] reply = {"no reply"};
        messenger.handleMessageFromDart("device_impact_monitor/metrics", new MethodCall(method, null),
                r -> reply[0] = r);
        return reply[0];
    }

    private Map<?, ?> collect() {
        return (Map<?, ?>) ((List<?>) call("collect")).get(0);
    }

    private void battery(int level, int scale, Integer tenths) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
        if (tenths != null) {
            intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths);
        }
        app.sendStickyBroadcast(intent);
    }

    @Test
    public void collectReportsMemoryAndBattery() {
        battery(45, 50, 312);
        Map<?, ?> metrics = collect();
        assertEquals(90.0, metrics.get("batteryLevel"));
        assertEquals(31.2, metrics.get("batteryTemperature"));
        assertTrue((Double) metrics.get("javaHeapMb") > 0);
        assertTrue(metrics.containsKey("lowMemory"));
    }

    @Test
    public void batteryReadsNullWithoutItsExtrasOrWithZeroScale() {
        assertNull(collect().get("batteryLevel"));
        battery(45, 0, null);
        Map<?, ?> metrics = collect();
        assertNull(metrics.get("batteryLevel"));
        assertNull(metrics.get("batteryTemperature"));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        assertNull(call("reset"));
    }
}
