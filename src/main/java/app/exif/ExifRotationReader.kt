/*
 * Reads the EXIF rotation in degrees from image bytes or from a file. The byte-array read throws
 * IOException, while the file and quiet variants return 0 on any exception.
 */
package app.exif

import androidx.exifinterface.media.ExifInterface

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException

object ExifRotationReader {
    @Throws(IOException::class)
    fun readRotation(bytes: ByteArray): Int {
        val exif = ExifInterface(ByteArrayInputStream(bytes))
        return exif.rotationDegrees
    }

    fun readRotationFromFile(file: File): Int {
        return try {
            ExifInterface(file.absolutePath).rotationDegrees
        } catch (_: Exception) {
            0
        }
    }

    fun readRotationQuietly(bytes: ByteArray): Int {
        return try {
            readRotation(bytes)
        } catch (_: Exception) {
            0
        }
    }
}
