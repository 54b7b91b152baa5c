package audio.stretch;

import java.nio.ShortBuffer;
import java.util.Random;

public class InsertAudioStretcher implements AudioStretcher {
    public static final Random random = new Random();

    public static short nextShortValue() {
        //small random noise value in [0, 300)
        return (short) random.nextInt(300);
    }

    public static float ratio(int value, int total) {
        return ((float) value) / total;
    }

    /**
     * Inserts "random"/feedback data into the buffer, every 1 per x * channels
     *
     * @param input    buffer to read from
     * @param output   buffer to write to
     * @param channels the number of channels per sample
     * @throws IllegalArgumentException in case the channels argument is not supported
     * @throws IllegalArgumentException in case the amount input is >= as output
     */
    @Override
    public void stretch(ShortBuffer input, ShortBuffer output, int channels) {
        if (input.remaining() >= output.remaining()) {
            // Only mono and stereo are handled, since each step writes one or two shorts per
            // frame.
            throw new IllegalArgumentException("Illegal use of AudioStretcher.INSERT");
        } else if (channels != 1 && channels != 2) {
            throw new IllegalArgumentException("Illegal use of AudioStretcher.INSERT. Channels:" + channels);
        }

        // A frame is one short per channel, so this counts frames, not shorts.
        int samples = input.remaining() / channels;
        // Padding in frames. For example, output 10 and input 6 with 2 channels gives 2 noise
        // frames.
        int delta = (int) Math.floor((double) (output.remaining() - input.remaining()) / channels);

        /*
        ratio calculation:
            both ratios start at 1; whichever is higher decides whether the next frame
            is copied from the input or filled with noise. Both are then measured
            against the total number of input samples.
         */
        float ratioInput = ratio(samples, samples);
        float ratioOut = delta == 0 ? 0f : ratio(delta, delta);

        int samplesLeft = samples;
        // Runs while input frames or padding frames remain.
        while (samplesLeft > 0 || delta > 0) {
            // Both ratios start at 1 and ties go to the input, so the first frame is always
            // copied.
            if (ratioInput >= ratioOut) {
                output.put(input.get());

                if (channels == 2)
                    output.put(input.get());

                ratioInput = ratio(--samplesLeft, samples);
            } else {
                output.put(nextShortValue());

                if (channels == 2)
                    output.put(nextShortValue());

                ratioOut = ratio(--delta, samples);
            }
        }
    }
}
