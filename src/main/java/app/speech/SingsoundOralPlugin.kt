/*
 * Connects Flutter method calls and an event stream to a SpeechEvaluator that runs on a background
 * executor. On attach it creates the executor and evaluator, then registers the method handler and
 * the "/events" stream handler. The stream handler's listen and cancel hooks set and clear the
 * evaluator's event sink. onMethodCall sends each command to the evaluator and replies at once,
 * except initialize and uploadLog, which reply from callbacks. On detach the handlers are removed
 * first, then the evaluator is released and the executor shut down.
 */
package app.speech

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.concurrent.ExecutorService

/**
 * Flutter 插件入口。
 *
 * 通道：
 * - MethodChannel  [CHANNEL]                 —— 命令式调用（start / init / cancel …）
 * - EventChannel   [CHANNEL] + "/events"     —— 评测器事件流
 */
class SingsoundOralPlugin : FlutterPlugin, MethodCallHandler {

    private lateinit var methodChannel: MethodChannel
    private lateinit var eventChannel: EventChannel

    /**
     * Null before attach and after detach; onMethodCall answers "no_engine" while it is null.
     */
    private var evaluator: SpeechEvaluator? = null
    private var executor: ExecutorService? = null

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        // The same executor instance goes to the evaluator and into the field, so detach can shut
        // down exactly the pool the evaluator was given.
        val executor = SpeechEvaluator.createExecutor()
        this.executor = executor
        evaluator = SpeechEvaluator(binding.applicationContext, executor)

        methodChannel = MethodChannel(binding.binaryMessenger, CHANNEL)
        methodChannel.setMethodCallHandler(this)

        eventChannel = EventChannel(binding.binaryMessenger, "$CHANNEL/events")
        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                evaluator?.setEventSink(events)
            }
            override fun onCancel(arguments: Any?) {
                evaluator?.setEventSink(null)
            }
        })
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)

        // 释放评测器并关闭后台线程池
        evaluator?.release()
        evaluator = null
        // ExecutorService.shutdown lets already submitted tasks finish but rejects new ones; it
        // does not interrupt running work.
        executor?.shutdown()
        executor = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        try {
            // platform version 不依赖 evaluator，单独放到 try 开头
            if (call.method == "getPlatformVersion") {
                result.success("Android ${Build.VERSION.RELEASE}")
                return
            }
            // Checked after getPlatformVersion, so only evaluator commands fail when the plugin is
            // detached.
            val e = evaluator ?: run {
                result.error("no_engine", "Plugin not attached", null)
                return
            }
            when (call.method) {
                "initialize" -> {
                    @Suppress("UNCHECKED_CAST")
                    val opts = call.arguments as? Map<String, Any?>
                        ?: emptyMap()
                    // The reply is deferred to the init callback; the return keeps control from
                    // falling through to notImplemented.
                    e.init(opts) { err -> onInitResult(result, err) }
                    return
                }
                "getNativeSdkVersion" -> {
                    result.success(e.getEngineVersion())
                    return
                }
                "startEvaluate" -> {
                    @Suppress("UNCHECKED_CAST")
                    val opts = call.arguments as? Map<String, Any?>
                        ?: emptyMap()
                    e.evaluate(opts)
                    // Success only confirms that evaluate was called; it does not wait for any
                    // evaluation outcome.
                    result.success(null)
                    return
                }
                "stopEvaluate" -> {
                    e.stop()
                    result.success(null)
                    return
                }
                "cancelEvaluate" -> {
                    e.cancel()
                    result.success(null)
                    return
                }
                "uploadLog" -> {
                    @Suppress("UNCHECKED_CAST")
                    val args = call.arguments as? Map<String, Any?>
                        ?: emptyMap()
                    val appKey = args["appKey"] as? String
                    val userId = args["userId"] as? String
                    // Blank values are rejected too, e.g. userId "  " gives bad_args; after this
                    // check both values are smart-cast to non-null String.
                    if (appKey.isNullOrBlank() || userId.isNullOrBlank()) {
                        result.error("bad_args", "appKey and userId required", null)
                        return
                    }
                    e.uploadLog(appKey, userId) { status, detail ->
                        onUploadResult(result, status, detail)
                    }
                    return
                }
                "dispose" -> {
                    e.release()
                    result.success(null)
                    return
                }
            }
            // Reached only for unrecognised names, since every handled branch returns.
            result.notImplemented()
        } catch (err: Throwable) {
            // Any throwable from the evaluator calls becomes an "error" reply, whose message may
            // be null.
            result.error("error", err.message, null)
        }
    }

    companion object {
        private const val CHANNEL = "singsound_oral_evaluating"

        private fun onInitResult(result: Result, err: Throwable?) {
            if (err != null) {
                result.error("init_failed", err.message, null)
            } else {
                result.success(null)
            }
        }

        private fun onUploadResult(result: Result, status: Int, detail: String?) {
            // Both values go back to Dart as one map, and detail may be null.
            result.success(mapOf("status" to status, "detail" to detail))
        }
    }
}
