/*
 * Serves a Flutter method channel that returns one snapshot of memory and battery readings on each
 * "collect" call. The engine attach step stores the application context and registers the channel,
 * and collectMetrics reads that context, so it needs attach to have run first. Each reading is
 * converted to megabytes, a percentage or degrees and packed into a map keyed by name.
 */
package device.metrics

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Debug
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DeviceImpactMonitorPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    /**
     * Both lateinit fields are set only in onAttachedToEngine; touching them earlier throws.
     */
    private lateinit var context: Context

    fun collectMetrics(): Map<String, Any?> {
        val memoryInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfo)
        val runtime = Runtime.getRuntime()
        // If the service is missing, systemMemoryInfo keeps its default zero values and
        // isLowRamDevice falls back to false.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val systemMemoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(systemMemoryInfo)
        // A null receiver registers nothing and just returns the last sticky battery broadcast,
        // which may be null.
        val batteryIntent: Intent? = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
        )
        val batteryLevel = batteryIntent?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Example: level 45 with scale 50 gives 90.0; a missing extra or zero scale yields
            // null.
            if (level < 0 || scale <= 0) null else level * 100.0 / scale
        }
        val batteryTemperature = batteryIntent?.let {
            val tenths = it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)
            // The extra is in tenths of a degree, so 312 becomes 31.2; the MIN_VALUE default marks
            // it as absent.
            if (tenths == Int.MIN_VALUE) null else tenths / 10.0
        }

        // Debug.MemoryInfo totals are in kilobytes, so one division by 1024 gives MB (204800
        // becomes 200.0), while heap and system sizes are in bytes and need two.
        return mapOf(
            "appMemoryMb" to (memoryInfo.totalPss / 1024.0),
            "appPssMb" to (memoryInfo.totalPss / 1024.0),
            "appPrivateDirtyMb" to (memoryInfo.totalPrivateDirty / 1024.0),
            "nativeHeapMb" to (Debug.getNativeHeapAllocatedSize() / 1024.0 / 1024.0),
            "javaHeapMb" to ((runtime.totalMemory() - runtime.freeMemory()) / 1024.0 / 1024.0),
            "systemAvailableMemoryMb" to (systemMemoryInfo.availMem / 1024.0 / 1024.0),
            "systemTotalMemoryMb" to (systemMemoryInfo.totalMem / 1024.0 / 1024.0),
            "lowMemory" to systemMemoryInfo.lowMemory,
            "isLowRamDevice" to (activityManager?.isLowRamDevice ?: false),
            "batteryLevel" to batteryLevel,
            "batteryTemperature" to batteryTemperature,
            "collectedAt" to System.currentTimeMillis(),
        )
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "device_impact_monitor/metrics")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Detaching stops call delivery; context keeps its last value.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "collect" -> result.success(collectMetrics())
            else -> result.notImplemented()
        }
    }
}
