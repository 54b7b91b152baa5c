// Stand-in for the SingSound oral-evaluation SDK: the audio types an evaluation reads.
package com.constraint;

public enum AudioTypeForEvaEnum {
    PCM, WAV, MP3
}
