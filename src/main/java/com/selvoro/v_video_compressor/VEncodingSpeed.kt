/*
 * Lists encoding speed presets from ULTRAFAST to VERYSLOW, each keyed by its own name.
 */
package com.selvoro.v_video_compressor

/**
 * Video encoding speed enumeration
 */
enum class VEncodingSpeed(val value: String) {
    ULTRAFAST("ULTRAFAST"),
    SUPERFAST("SUPERFAST"),
    VERYFAST("VERYFAST"),
    FASTER("FASTER"),
    FAST("FAST"),
    MEDIUM("MEDIUM"),
    SLOW("SLOW"),
    SLOWER("SLOWER"),
    VERYSLOW("VERYSLOW")
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, and null or unmatched input returns null.
         */
        fun fromValue(value: String?): VEncodingSpeed? {
            return values().find { it.value == value }
        }
    }
}
