package com.selvoro.v_video_compressor

/**
 * The source video of a compression: its length and its size on disk.
 */
class VVideoInfo(
    val durationMillis: Long,
    val fileSizeBytes: Long,
)
