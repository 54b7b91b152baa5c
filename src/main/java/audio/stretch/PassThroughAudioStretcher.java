package audio.stretch;

import java.nio.ShortBuffer;

//This stretcher simply transfers the input buffer into the output buffer
//This should be used if the size of both buffers match
public class PassThroughAudioStretcher implements AudioStretcher {
    /**
     * Transfers the input into the output
     *
     * @param input buffer to read from
     * @param output buffer to write to
     * @param channels   the number of channels per sample
     * */
    @Override
    public void stretch(ShortBuffer input, ShortBuffer output, int channels) {
        // Output may be larger than input; the extra room stays unwritten after the copied values.
        if (input.remaining() > output.remaining())
            throw new IllegalArgumentException("Illegal use of PassThroughAudioStretcher");
        output.put(input);
    }
}
