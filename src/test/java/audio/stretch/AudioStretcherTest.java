package audio.stretch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.nio.ShortBuffer;

public class AudioStretcherTest {

    private static ShortBuffer input(int count) {
        ShortBuffer buffer = ShortBuffer.allocate(count);
        for (short i = 1; i <= count; i++) {
            buffer.put(i);
        }
        buffer.flip();
        return buffer;
    }

    @Test
    public void passThroughCopiesAndRefusesMoreInputThanRoom() {
        ShortBuffer in = input(4);
        ShortBuffer out = ShortBuffer.allocate(5);
        AudioStretcher.passThrough.stretch(in, out, 1);
        assertEquals(4, out.position());
        assertThrows(IllegalArgumentException.class,
                () -> AudioStretcher.passThrough.stretch(input(3), ShortBuffer.allocate(2), 1));
    }

    @Test
    public void cutDropsTheTailAndRefusesLessInputThanRoom() {
        ShortBuffer in = input(5);
        ShortBuffer out = ShortBuffer.allocate(3);
        AudioStretcher.cut.stretch(in, out, 1);
        assertArrayEquals(new short[]{1, 2, 3}, out.array());
        assertEquals(0, in.remaining());
        assertThrows(IllegalArgumentException.class,
                () -> AudioStretcher.cut.stretch(input(2), ShortBuffer.allocate(3), 1));
    }

    @Test
    public void insertReadsAllInputAndFillsTheOutput() {
        ShortBuffer in = input(10);
        ShortBuffer out = ShortBuffer.allocate(11);
        AudioStretcher.insert.stretch(in, out, 1);
        assertEquals(0, in.remaining());
        assertEquals(0, out.remaining());
        short[] written = out.array();
        assertEquals(1, written[0]);

        ShortBuffer stereoIn = input(4);
        ShortBuffer stereoOut = ShortBuffer.allocate(8);
        AudioStretcher.insert.stretch(stereoIn, stereoOut, 2);
        assertEquals(0, stereoIn.remaining());
        assertEquals(0, stereoOut.remaining());
        assertEquals(1, stereoOut.get(0));
        assertEquals(2, stereoOut.get(1));

        // Room for less than one more stereo frame: the input is copied and nothing is padded.
        ShortBuffer shortOut = ShortBuffer.allocate(5);
        AudioStretcher.insert.stretch(input(4), shortOut, 2);
        assertArrayEquals(new short[] {1, 2, 3, 4, 0}, shortOut.array());
    }

    @Test
    public void insertRefusesEnoughInputAndOtherChannelCounts() {
        assertThrows(IllegalArgumentException.class,
                () -> AudioStretcher.insert.stretch(input(4), ShortBuffer.allocate(4), 1));
        assertThrows(IllegalArgumentException.class,
                () -> AudioStretcher.insert.stretch(input(3), ShortBuffer.allocate(9), 3));
    }

    @Test
    public void switchPicksTheStretcherBySize() {
        SwitchAudioStretcher stretcher = new SwitchAudioStretcher();
        ShortBuffer longer = ShortBuffer.allocate(6);
        stretcher.stretch(input(4), longer, 1);
        assertEquals(6, longer.position());
        ShortBuffer shorter = ShortBuffer.allocate(2);
        stretcher.stretch(input(4), shorter, 1);
        assertArrayEquals(new short[]{1, 2}, shorter.array());
        ShortBuffer same = ShortBuffer.allocate(3);
        stretcher.stretch(input(3), same, 1);
        assertArrayEquals(new short[]{1, 2, 3}, same.array());
    }
}
