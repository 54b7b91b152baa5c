/*
 * Polls while the engine is running and not cancelled. It estimates compression progress from
 * elapsed time and output file size. It posts the result to the callback on the main dispatcher
 * about every 100 ms.
 */
package com.selvoro.v_video_compressor

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Progress tracker for monitoring compression progress from file system updates
 */
internal class ProgressTracker(
    private val videoInfo: VVideoInfo,
    private val engine: VVideoCompressionEngine,
    private val outputFile: File,
    private val callback: VVideoCompressionEngine.ProgressCallback
) {

    suspend fun run() {
        val startTime = System.currentTimeMillis()
        val duration = videoInfo.durationMillis
        val originalSize = videoInfo.fileSizeBytes
        var lastMemoryCheck = 0L

        // Waits one second before the first report.
        delay(1000L)

        while (engine.isRunning.get() && !engine.isCancelled.get()) {
            try {
                val currentTime = System.currentTimeMillis()
                val elapsedTime = currentTime - startTime

                // Memory is checked every five seconds. On low memory it waits 300 ms and retries
                // without updating lastMemoryCheck, so the check repeats on each pass until memory
                // recovers.
                if (currentTime - lastMemoryCheck > 5000L) {
                    engine.activityManager.getMemoryInfo(engine.memoryInfo)
                    if (engine.memoryInfo.lowMemory) {
                        delay(300L)
                        continue
                    }
                    lastMemoryCheck = currentTime
                }

                // Assumes compression takes twice the video length: for a 60 s video after 30 s
                // elapsed, 30000 / 120000 gives 0.25, capped at 0.95.
                val timeProgress = if (duration > 0) {
                    (elapsedTime.toFloat() / (duration * 2)).coerceAtMost(0.95f)
                } else {
                    0f
                }

                val sizeProgress = if (outputFile.exists() && originalSize > 0) {
                    val currentSize = engine.measureOutputSize(outputFile)
                    // Assumes the output ends up about half the input size
                    val estimatedSize = originalSize * 0.5f
                    // For a 100 MB input the estimate is 50 MB, so 20 MB of output gives 0.4.
                    if (estimatedSize > 0f) {
                        (currentSize / estimatedSize).coerceAtMost(0.95f)
                    } else {
                        0f
                    }
                } else {
                    0f
                }

                // Weights the size estimate by 0.7 and keeps the larger value: 0.4 × 0.7 = 0.28
                // beats 0.25. The final value is capped at 0.98, so this loop never reports
                // completion.
                val calculatedProgress = (sizeProgress * 0.7f).coerceAtLeast(timeProgress)
                val progress = calculatedProgress.coerceIn(0.0f, 0.98f)

                // Exceptions thrown by the callback are swallowed, so they do not stop the loop.
                withContext(Dispatchers.Main) {
                    try {
                        callback.onProgress(progress)
                    } catch (e: Exception) {
                    }
                }

                delay(100L)
            } catch (e: OutOfMemoryError) {
                System.gc()
                delay(1000L)
            } catch (e: Exception) {
                delay(100L)
            }
        }
    }
}
