package audio.stretch;

import java.nio.ShortBuffer;

public interface AudioStretcher {

    /**
     * Shared stateless instances; the switch stretcher picks one by comparing the remaining input
     * and output.
     */
    AudioStretcher passThrough = new PassThroughAudioStretcher();
    AudioStretcher cut = new CutAudioStretcher();
    AudioStretcher insert = new InsertAudioStretcher();

    /**
     * @param input    buffer to read from
     * @param output   buffer to write to
     * @param channels the number of channels per sample
     */
    void stretch(ShortBuffer input, ShortBuffer output, int channels);

}
