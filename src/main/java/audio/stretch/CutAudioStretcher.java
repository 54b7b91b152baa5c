package audio.stretch;

import java.nio.Buffer;
import java.nio.ShortBuffer;

public class CutAudioStretcher implements AudioStretcher {

    /**
     * cut the extra stuff from the input buffer and put the remaining in the output buffer
     *
     * @param input    buffer to read from
     * @param output   buffer to write to
     * @param channels
     */
    @Override
    public void stretch(ShortBuffer input, ShortBuffer output, int channels) {
        // Cutting needs at least as much input as output room; equal sizes cut nothing.
        if (input.remaining() < output.remaining())
            throw new IllegalArgumentException("Illegal use of CutAudioStretcher");

        // Excess input beyond the output room. For example, 1000 remaining into 800 gives 200, and
        // those last 200 values are skipped.
        int delta = input.remaining() - output.remaining();
        //limit the input
        input.limit(input.limit() - delta);

        //remaining input == output
        output.put(input);

        //move back the limit
        input.limit(input.limit() + delta);
        //end of read -> buffer now "empty" -> reset pos to limit
        input.position(input.limit());
    }
}
