/*
 * Lists the supported video codecs. fromValue returns null for a null or unknown string.
 */
package com.selvoro.v_video_compressor

/**
 * Video codec enumeration
 */
enum class VVideoCodec(val value: String) {
    H264("H264"),
    H265("H265")
    ;

    companion object {
        fun fromValue(value: String?): VVideoCodec? {
            return values().find { it.value == value }
        }
    }
}
