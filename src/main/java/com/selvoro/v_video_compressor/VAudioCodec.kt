/*
 * Lists the supported audio codecs. fromValue returns null for a null or unknown string.
 */
package com.selvoro.v_video_compressor

/**
 * Audio codec enumeration
 */
enum class VAudioCodec(val value: String) {
    AAC("AAC"),
    MP3("MP3")
    ;

    companion object {
        fun fromValue(value: String?): VAudioCodec? {
            return values().find { it.value == value }
        }
    }
}
