/*
 * Compares remaining input to free output space and delegates: less input uses insert, for example
 * 8 into 10; more uses cut; equal uses pass-through.
 */
package audio.stretch;

import java.nio.ShortBuffer;

public class SwitchAudioStretcher implements AudioStretcher {

    @Override
    public void stretch(ShortBuffer input, ShortBuffer output, int channels) {
        if (input.remaining() < output.remaining())
            AudioStretcher.insert.stretch(input, output, channels);
        else if (input.remaining() > output.remaining())
            AudioStretcher.cut.stretch(input, output, channels);
        else
            AudioStretcher.passThrough.stretch(input, output, channels);

    }
}
