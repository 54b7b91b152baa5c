/*
 * Connects Flutter calls to one SingEngine. Every engine operation runs as a task on the supplied
 * executor, and init results and engine events are posted back to the main thread, with events
 * going to the EventChannel sink. init stores its callback and then builds and configures a new
 * engine. That callback fires once, either when the listener reports ready or when setup throws.
 * evaluate, stop and cancel depend on a prior init. release detaches the engine at once and
 * deletes it on the executor.
 */
package app.speech

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.constraint.AudioTypeForEvaEnum
import com.constraint.CoreProvideTypeEnum
import com.constraint.OffLineSourceEnum
import com.constraint.ResultBody
import com.xs.BaseSingEngine
import com.xs.SingEngine
import com.xs.impl.ResultListener
import com.xs.impl.UploadLogListener

import io.flutter.plugin.common.EventChannel

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONObject

/** Owns one [SingEngine], driven on [executor]. */
internal class SpeechEvaluator(
    private val appContext: Context,
    private val executor: ExecutorService,
) {
    /**
     * All callbacks and sink events go through this handler so Flutter receives them on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile because release reads and clears it on the caller's thread, while executor tasks
     * read and replace it.
     */
    @Volatile
    private var engine: SingEngine? = null

    private var eventSink: EventChannel.EventSink? = null
    /**
     * pendingCallback and callbackFired are guarded by this object's lock; callbackFired keeps a
     * second completion from invoking a callback again.
     */
    private var pendingCallback: ((Throwable?) -> Unit)? = null
    private var callbackFired = false

    fun setEventSink(sink: EventChannel.EventSink?) {
        eventSink = sink
    }

    fun init(args: Map<String, Any?>, onComplete: (Throwable?) -> Unit) {
        val appKey = args["appKey"] as? String
        val secretKey = args["secretKey"] as? String
        // Missing keys fail at once on the main thread, without touching the engine or the pending
        // callback.
        if (appKey == null || secretKey == null) {
            mainHandler.post { onComplete(IllegalArgumentException("appKey and secretKey required")) }
            return
        }
        val logLevel = (args["logLevel"] as? Number)?.toLong() ?: 4L
        val openVad = args["openVad"] as? Boolean ?: false
        val vadAsset = args["vadAsset"] as? String
        val authTimeoutParam = args["authTimeout"] as? String
        // A non-numeric authTimeout string parses to null, so the engine's server timeout is left
        // unset.
        val authTimeout = authTimeoutParam?.toLongOrNull()

        // Swaps in the new callback and returns an older one that has not fired yet; for example,
        // two quick init calls fail the first with IllegalStateException.
        val previous = synchronized(this) {
            val prev = if (callbackFired) null else pendingCallback
            pendingCallback = onComplete
            callbackFired = false
            prev
        }
        previous?.let { cb -> mainHandler.post { cb(IllegalStateException("Initialization replaced by a newer init call")) } }

        executor.execute {
            // Any earlier engine is deleted before the new one is created.
            deleteEngine()
            try {
                val e: SingEngine = SingEngine.newInstance(appContext)
                // Assigned before setup finishes, so a release call made during setup can see and
                // delete this engine.
                engine = e
                e.setListener(createResultListener(e))
                e.setOpenWriteLog(true)
                e.setOutputLog(true)
                e.setLogLevel(logLevel)

                // A missing or blank vadAsset falls back to the default file name.
                val vadName = vadAsset?.trim()?.takeIf { it.isNotEmpty() } ?: "vad.0.1.bin"
                e.setOpenVad(openVad, vadName)
                if (openVad) {
                    e.setFrontVadTime(5000L)
                    e.setBackVadTime(2000L)
                }

                // Only "CLOUD" after trim and uppercase selects cloud mode, so " cloud " works,
                // while null or any other text uses NATIVE.
                val modelMode = (args["modelMode"] as? String)?.trim()?.uppercase() ?: "NATIVE"
                when (modelMode) {
                    "CLOUD" -> e.setServerType(CoreProvideTypeEnum.CLOUD)
                    else -> e.setServerType(CoreProvideTypeEnum.NATIVE)
                }
                e.setNativeZip("resources_both.zip")
                e.setOffLineSource(OffLineSourceEnum.SOURCE_BOTN)
                if (authTimeout != null) {
                    e.setServerTimeout(authTimeout)
                }

                val initJson = e.buildInitJson(appKey, secretKey)
                e.setNewCfg(initJson)
                // Success here does not complete init; completion waits for the listener's
                // onReady.
                e.createEngine()
            } catch (t: Throwable) {
                // Deleted and cleared so later evaluate calls report "Engine not initialized"
                // instead of using a half-built engine.
                deleteEngine()
                completeInit(t)
            }
        }
    }

    /**
     * Turns engine callbacks into event maps; recording-buffer, volume, record-stop and playback
     * callbacks are ignored.
     */
    private fun createResultListener(singEngine: SingEngine): ResultListener {
        return object : ResultListener {
            override fun onBegin() = sendEvent(mapOf("type" to "begin"))
            override fun onEnd(result: ResultBody) = sendEvent(
                mapOf(
                    "type" to "end",
                    "code" to result.a(),
                    "payload" to result.toString(),
                ),
            )

            override fun onResult(result: JSONObject) =
                sendEvent(mapOf("type" to "result", "payload" to result.toString()))

            override fun onRecordingBuffer(buffer: ByteArray, length: Int) = Unit
            override fun onUpdateVolume(value: Int) = Unit
            override fun onRecordStop() = Unit
            override fun onPlayCompeleted() = Unit
            /**
             * When the recording length runs out, this engine is stopped, and a failure to stop is
             * swallowed.
             */
            override fun onRecordLengthOut() {
                try {
                    singEngine.stop()
                } catch (_: Exception) {
                }
            }

            override fun onFrontVadTimeOut() = sendEvent(mapOf("type" to "vadFrontTimeout"))
            override fun onBackVadTimeOut() = sendEvent(mapOf("type" to "vadBackTimeout"))
            /**
             * Ready is both sent as an event and used to finish the pending init with no error.
             */
            override fun onReady() {
                sendEvent(mapOf("type" to "ready"))
                completeInit(null)
            }
        }
    }

    /**
     * Returns "unknown" when there is no engine or when reading the version throws.
     */
    fun getEngineVersion(): String = try {
        engine?.versionName ?: "unknown"
    } catch (_: Exception) {
        "unknown"
    }

    fun uploadLog(appKey: String, uid: String, onComplete: (ret: Int, msg: String?) -> Unit) {
        val terminalCodes = setOf(0, 2, 3, 4, 5)
        // Only codes 0, 2, 3, 4 and 5 end the upload; other codes are ignored as intermediate.
        // done is touched only inside main-thread posts, so onComplete runs once.
        var done = false
        fun notifyOnce(ret: Int, msg: String?) {
            if (done) return
            if (ret in terminalCodes) {
                done = true
                onComplete(ret, msg)
            }
        }
        try {
            BaseSingEngine.uploadLog(
                appContext,
                appKey,
                uid,
                object : UploadLogListener {
                    override fun uploadLogCallback(ret: Int, msg: String?) {
                        // Deliver the result on the main thread.
                        mainHandler.post { notifyOnce(ret, msg) }
                    }
                },
            )
        } catch (t: Throwable) {
            // A synchronous failure is reported as ret -1 with the exception's message.
            mainHandler.post {
                if (!done) {
                    done = true
                    onComplete(-1, t.message)
                }
            }
        }
    }

    /**
     * Runs on the executor. A missing engine, refText or coreType, an unsupported evalAudioType,
     * or any engine exception is reported as an error event instead of being thrown.
     */
    fun evaluate(args: Map<String, Any?>) {
        executor.execute {
            val e = engine
            if (e == null) {
                postEvent(mapOf("type" to "error", "message" to "Engine not initialized"))
                return@execute
            }
            try {
                // userId defaults to "guest" and rank to 100.
                val userId = args["userId"] as? String ?: "guest"
                val refText = args["refText"] as? String ?: throw IllegalArgumentException("refText required")
                val coreType = args["coreType"] as? String ?: throw IllegalArgumentException("coreType required")
                val rank = (args["rank"] as? Number)?.toInt() ?: 100
                val openFeed = args["openFeed"] as? Boolean ?: false
                val audioFilePath = (args["audioFilePath"] as? String)?.trim()

                // Extras are written after coreType but before refText and rank, so an extra can
                // replace coreType while refText and rank always keep the given values.
                val request = JSONObject().apply {
                    put("coreType", coreType)
                    putRequestExtras(args, this)
                    put("refText", refText)
                    put("rank", rank)
                }

                // The audio type goes to the engine and is also merged into any audio object from
                // extras; for example, "file.WAV" gives audio.audioType = "WAV".
                val evalAudioType = (args["evalAudioType"] as? String)?.trim()?.takeIf { it.isNotEmpty() }
                if (evalAudioType != null) {
                    val aType = parseAudioType(evalAudioType)
                    e.setAudioTypeForEva(aType)
                    request.put("audio", (request.optJSONObject("audio") ?: JSONObject()).apply {
                        put("audioType", aType.name)
                    })
                }

                if (openFeed) {
                    e.enableRealTimeMode()
                } else {
                    e.disableRealTimeMode()
                }
                e.disableVolume()
                val startCfg = e.buildStartJson(userId, request)
                e.setStartCfg(startCfg)
                // The path was trimmed, so a blank path starts a normal recording; otherwise the
                // file is passed to startWithPCM.
                if (audioFilePath.isNullOrEmpty()) {
                    e.start()
                } else {
                    e.startWithPCM(audioFilePath)
                }
            } catch (t: Throwable) {
                postEvent(mapOf("type" to "error", "message" to (t.message ?: t.toString())))
            }
        }
    }

    /**
     * Does nothing when no engine exists; engine errors become error events.
     */
    fun stop() {
        executor.execute {
            try {
                engine?.stop()
            } catch (t: Throwable) {
                postEvent(mapOf("type" to "error", "message" to (t.message ?: t.toString())))
            }
        }
    }

    /**
     * If cancel throws, cancelQuiet is tried, and only its failure is reported.
     */
    fun cancel() {
        executor.execute {
            try {
                engine?.cancel()
            } catch (t: Throwable) {
                try {
                    engine?.cancelQuiet()
                } catch (e2: Throwable) {
                    postEvent(mapOf("type" to "error", "message" to (e2.message ?: e2.toString())))
                }
            }
        }
    }

    fun release() {
        // The field is cleared on the caller's thread at once, so evaluate tasks still queued see
        // no engine and report an error.
        val e = engine
        engine = null
        executor.execute {
            // With nothing taken, deleteEngine still clears any engine that an earlier-queued init
            // task has stored by then.
            if (e == null) {
                deleteEngine()
                return@execute
            }
            try {
                e.deleteSafe()
            } catch (_: Exception) {
                try {
                    @Suppress("DEPRECATION")
                    e.delete()
                } catch (_: Exception) {
                }
            }
        }
        // Drops the pending init callback without invoking it, so a caller still waiting on init
        // gets no result.
        synchronized(this) {
            pendingCallback = null
            callbackFired = false
        }
    }

    /**
     * Called only on the executor.
     */
    private fun deleteEngine() {
        // Clears the field before deleting so no other task picks up an engine that is being torn
        // down; deleteSafe falls back to delete, and both failures are ignored.
        val e = engine ?: return
        engine = null
        try {
            e.deleteSafe()
        } catch (_: Exception) {
            try {
                @Suppress("DEPRECATION")
                e.delete()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Keeps the lowercased text after the last dot, so " Mp3 " becomes "mp3" and "clip.PCM"
     * becomes "pcm"; anything else throws.
     */
    fun parseAudioType(value: String): AudioTypeForEvaEnum {
        val x = value.trim().lowercase().substringAfterLast(".")
        return when (x) {
            "pcm" -> AudioTypeForEvaEnum.PCM
            "wav" -> AudioTypeForEvaEnum.WAV
            "mp3" -> AudioTypeForEvaEnum.MP3
            else -> throw IllegalArgumentException("Unsupported evalAudioType: $value (expected pcm, wav, or mp3)")
        }
    }

    /** 把 requestExtras 中的字段写入 request，覆盖同名字段。 */
    private fun putRequestExtras(args: Map<String, Any?>, request: JSONObject) {
        // A missing or non-map requestExtras leaves the request unchanged, and null keys are
        // skipped.
        val extras = args["requestExtras"] as? Map<*, *> ?: return
        for ((k, v) in extras) {
            val key = k?.toString() ?: continue
            // Maps and collections become JSON objects and arrays, null is stored as
            // JSONObject.NULL so the key is kept, and other values are stored as their toString
            // text.
            when (v) {
                is String -> request.put(key, v)
                is Number -> request.put(key, v)
                is Boolean -> request.put(key, v)
                is Map<*, *> -> request.put(key, JSONObject(v))
                is Collection<*> -> request.put(key, JSONArray(v))
                null -> request.put(key, JSONObject.NULL)
                else -> request.put(key, v.toString())
            }
        }
    }

    /**
     * The first call wins: later calls, such as onReady after a setup error, return without
     * posting. The callback is taken under the lock but run on the main thread.
     */
    private fun completeInit(error: Throwable?) {
        val cb: ((Throwable?) -> Unit)?
        synchronized(this) {
            if (callbackFired) return
            callbackFired = true
            cb = pendingCallback
            pendingCallback = null
        }
        mainHandler.post {
            cb?.invoke(error)
        }
    }

    private fun sendEvent(event: Map<String, Any?>) {
        // Delivers the event to the sink on the main thread.
        postEvent(event)
    }

    private fun postEvent(event: Map<String, Any?>) {
        // The sink is read when the post runs, so an event is dropped if the sink has been set to
        // null by then.
        mainHandler.post { eventSink?.success(event) }
    }

    companion object {
        /**
         * A single thread runs the init, evaluate, stop, cancel and release tasks in the order
         * they were submitted.
         */
        fun createExecutor(): ExecutorService = Executors.newSingleThreadExecutor()
    }
}
