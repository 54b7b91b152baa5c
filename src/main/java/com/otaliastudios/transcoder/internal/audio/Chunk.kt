package com.otaliastudios.transcoder.internal.audio

import java.nio.ShortBuffer

/**
 * A buffer of PCM samples queued in [ChunkQueue]: its timestamp (µs), its duration, and what releases the buffer.
 */
internal data class Chunk(
    val buffer: ShortBuffer,
    val timestamp: Long,
    val duration: Double,
    val release: () -> Unit,
) {
    companion object {
        private val END = Chunk(ShortBuffer.allocate(0), 0L, 0.0) {}

        /**
         * The one shared marker that ends a queue; ChunkQueue tells it by identity.
         */
        fun endMarker(): Chunk = END
    }
}

/**
 * Microseconds taken by [samples] 16-bit samples (counting every channel's) at [sampleRate] with [channels].
 */
internal fun getSampleDurationUs(samples: Int, sampleRate: Int, channels: Int): Long =
    b_2.d(samples, sampleRate, channels)
