package com.selvoro.v_video_compressor

import android.app.ActivityManager
import android.content.Context
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The compression engine's state that [ProgressTracker] polls: whether it runs or was cancelled, the memory state,
 * and the output written so far.
 */
class VVideoCompressionEngine(context: Context) {
    val isRunning = AtomicBoolean(false)
    val isCancelled = AtomicBoolean(false)
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()

    /**
     * Bytes of output written so far.
     */
    fun measureOutputSize(file: File): Long = file.length()

    interface ProgressCallback {
        fun onProgress(progress: Float)
    }
}
