/*
 * Serves media reads from an in-memory byte array. readAt rejects positions at or past the end,
 * then uses computeReadLength to trim the copy so it fits the data.
 */
package media.data

import android.media.MediaDataSource
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
class ByteArrayMediaDataSource(private val data: ByteArray) : MediaDataSource() {
    // Shortens the read so it stops at the end of the data
    fun computeReadLength(size: Int, position: Long): Int {
        // Example: 10 bytes of data, position 8, size 5 gives newPos 13 and underflow 3, so 2
        // bytes are read.
        var readSize = size
        val newPos = position + readSize

        if (newPos > data.size) {
            val underflow = newPos - data.size
            readSize = (size - underflow).toInt()
        }

        return readSize
    }

    @Synchronized
    override fun close() {
        // Do nothing
    }

    @Synchronized
    override fun getSize(): Long {
        return data.size.toLong()
    }

    @Synchronized
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        // Returning -1 tells the media framework the end of the data has been reached.
        if (position >= data.size) {
            return -1
        }
        val length = computeReadLength(size, position)
        System.arraycopy(data, position.toInt(), buffer, offset, length)
        return length
    }
}
