/*
 * Holds PCM sample chunks in first-in, first-out order, each with a timestamp and a release
 * callback. enqueue appends non-empty buffers and releases empty ones at once. addEndMarker
 * appends a sentinel. consumeChunks takes the head chunk, lets the action read part of it, then
 * puts any unread rest back at the front with a later timestamp.
 */
package com.otaliastudios.transcoder.internal.audio

import java.nio.ShortBuffer

internal class ChunkQueue(
    val sampleRate: Int,
    val channelCount: Int,
) {

    val chunks = ArrayDeque<Chunk>()

    /**
     * Throws NoSuchElementException on an empty queue, so callers check isEmpty first. If the head
     * is the end marker, returns endValue without calling action.
     */
    inline fun <R> consumeChunks(endValue: R, crossinline action: (buffer: ShortBuffer, timestamp: Long, duration: Double) -> R): R {
        val chunk = chunks.removeFirst()

        if (chunk === Chunk.endMarker()) return endValue

        val bufferRemaining = chunk.buffer.remaining()
        val bufferLimit = chunk.buffer.limit()
        val result = action(chunk.buffer, chunk.timestamp, chunk.duration)
        // Puts back the limit the action may have narrowed, so remaining() counts only the samples
        // the action moved past.
        chunk.buffer.limit(bufferLimit)

        if (chunk.buffer.hasRemaining()) {
            // For example, 1000 shorts remaining before and 400 after means 600 were consumed, and
            // the requeued copy's timestamp moves forward by their duration.
            val consumed = bufferRemaining - chunk.buffer.remaining()
            val timestamp = chunk.timestamp + getSampleDurationUs(consumed, sampleRate, channelCount)

            chunks.addFirst(chunk.copy(timestamp = timestamp))
        } else {
            chunk.release()
        }

        return result
    }

    fun enqueue(buffer: ShortBuffer, timestamp: Long, duration: Double, release: () -> Unit) {
        if (buffer.hasRemaining()) {
            chunks.addLast(Chunk(buffer, timestamp, duration, release))
        } else {
            release()
        }
    }

    fun addEndMarker() {
        chunks.addLast(Chunk.endMarker())
    }

    fun isEmpty() = chunks.isEmpty()
}
