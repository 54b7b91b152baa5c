package app.packageinfo

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class PackageInfoPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that handles the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  private lateinit var context: Context


  private val systemPackagePrefixes = setOf(
    "com.android.",
    "com.vivo",
    "com.bbk",
    "com.huawei",
    "com.oppo",
    "com.meizu",
    "com.hihonor",
    "com.coloros",
    "com.oplus",
    "com.xiaomi",
    "com.miui",
    "com.mi.",
    "com.google",
    "com.oneplus",
    "com.realme",
    "com.samsung",
    "com.oneui",
    "com.oneplusos"
  )

  /**
   * ACTION_MAIN without CATEGORY_LAUNCHER matches any activity declaring MAIN, not only launcher
   * entries, so one package may appear once per distinct label.
   */
  private fun listLauncherApps(): List<Map<String, String>> {
    val result = mutableListOf<Map<String,String>>()
    val packageManager: PackageManager = context.packageManager

    // Create an Intent matching every activity that handles ACTION_MAIN
    val intent = Intent(Intent.ACTION_MAIN)

    // Query the PackageManager for activities matching the Intent
    val resolveInfos: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
    val names = mutableListOf<String>()

    // Map each ResolveInfo to a package name / display name pair
    for (resolveInfo in resolveInfos) {
      val packageName = resolveInfo.activityInfo.packageName
      val name = resolveInfo.loadLabel(packageManager).toString()
      // Skip system and vendor packages
      if (systemPackagePrefixes.any { packageName.startsWith(it) }) continue
      // Skip duplicate labels
      if (names.contains(name)) continue
      names.add(name)

      // These two keys are what the Dart side receives for each app.
      result.add(mapOf(
        "pn" to packageName,
        "dn" to name,
      ))
    }

    return result
  }

  private fun canRequestPackageInstalls(): Boolean {
    // Below Android R this reports true without asking PackageManager.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      context.packageManager.canRequestPackageInstalls()
    } else {
      true
    }
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The application context is kept so it outlives any Activity.
    context = flutterPluginBinding.applicationContext
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "package_info")
    channel.setMethodCallHandler(this)

  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else if (call.method == "getPackageInfoList") {
      result.success(listLauncherApps())
    } else if (call.method == "checkPackagePermission") {
      // Check for installations from unknown sources

      result.success(canRequestPackageInstalls())
    } else if (call.method == "scanSystemDirectory") {
      val filePath = call.argument<String>("filePath")
      if (filePath != null) {
        // Replies from the scan callback, once for the one path; a failed scan sends null instead
        // of a URI.
        MediaScannerConnection.scanFile(
          context,
          arrayOf(filePath),
          arrayOf("video/*")
        ) { _, uri -> Handler(Looper.getMainLooper()).post { result.success(uri?.toString()) } }
      } else {
        result.error("INVALID_PATH", "File path is null", null)
      }
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }
}
