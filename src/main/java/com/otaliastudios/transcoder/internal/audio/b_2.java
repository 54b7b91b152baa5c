package com.otaliastudios.transcoder.internal.audio;

/**
 * Conversions for 16-bit PCM audio (2 bytes per sample and channel).
 */
public abstract class b_2 {

    // bits per second
    public static final int a(int sampleRate, int channels) {
        return channels * sampleRate * 2 * 8;
    }

    /**
     * Converts a byte count to microseconds. For example, 176400 bytes at 44100 Hz stereo gives
     * 1000000.
     */
    public static final long b(int bytes, int sampleRate, int channels) {
        //[bytes] * 1000000 / ([sample frequency] * [bytes per sample] * [channels])
        return bytes * 1000000L / (sampleRate * 2 * channels);
    }

    // bytes taken by the given number of frames
    public static final int c(int frames, int channels) {
        return frames * (channels * 2);
    }

    public static final long d(int samples, int sampleRate, int channels) {
        // Here samples counts every channel's sample, so 88200 samples at 44100 Hz stereo gives
        // 1000000.
        return b(samples * 2, sampleRate, channels);
    }
}
