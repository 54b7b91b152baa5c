/*
 * Keeps one reusable direct ShortBuffer per name and replaces it only when the stored one is
 * smaller than requested. A later call with the same name clears and returns the same object.
 */
package com.otaliastudios.transcoder.internal.audio

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

class ShortBufferCache {
    private val buffersByName = mutableMapOf<String, ShortBuffer>()

    fun getBuffer(name: String, minimumCapacity: Int): ShortBuffer {
        // Check if the buffer exists and is big enough, otherwise reallocate it

        val existingBuffer = buffersByName[name]
        val shortBuffer = if (existingBuffer != null && existingBuffer.capacity() >= minimumCapacity) {
            existingBuffer
        } else {
            // Two bytes per short, in native byte order.
            ByteBuffer.allocateDirect(2 * minimumCapacity)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer()
        }
        shortBuffer.clear()
        // A reused larger buffer is still limited to the request, so a 4096-short buffer asked for
        // 1024 has limit 1024.
        shortBuffer.limit(minimumCapacity)

        buffersByName[name] = shortBuffer
        return shortBuffer
    }
}
