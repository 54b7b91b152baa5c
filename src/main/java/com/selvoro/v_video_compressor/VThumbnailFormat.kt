/*
 * Lists thumbnail image formats with their MIME type and file extension.
 */
package com.selvoro.v_video_compressor

/**
 * Thumbnail output format
 */
enum class VThumbnailFormat(val value: String, val mimeType: String, val extension: String) {
    JPEG("JPEG", "image/jpeg", ".jpg"),
    PNG("PNG", "image/png", ".png")
    ;

    companion object {
        /**
         * Unlike the codec lookups, this falls back to JPEG rather than null for unknown or null
         * input.
         */
        fun fromValue(value: String?): VThumbnailFormat {
            return values().firstOrNull { it.value == value } ?: JPEG
        }
    }
}
