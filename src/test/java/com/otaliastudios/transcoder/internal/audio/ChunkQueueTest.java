package com.otaliastudios.transcoder.internal.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class ChunkQueueTest {
    // 1 sample = 1000 us.
    private final ChunkQueue queue = new ChunkQueue(1000, 1);
    private final List<String> log = new ArrayList<>();

    private void enqueue(long timestamp, short... samples) {
        queue.enqueue(ShortBuffer.wrap(samples), timestamp, 1.0, () -> {
            log.add("released " + timestamp);
            return Unit.INSTANCE;
        });
    }

    /** Reads at most `count` samples, as an action that narrows the buffer's limit. */
    private String read(int count) {
        return queue.consumeChunks("end", (buffer, timestamp, duration) -> {
            buffer.limit(buffer.position() + Math.min(count, buffer.remaining()));
            short[] samples = new short[buffer.remaining()];
            buffer.get(samples);
            return Arrays.toString(samples) + " at " + timestamp;
        });
    }

    @Test
    public void drainsChunksInOrderUpToTheEndMarker() {
        enqueue(0, (short) 1, (short) 2);
        enqueue(2000);
        enqueue(2000, (short) 3);
        queue.addEndMarker();
        assertEquals(Arrays.asList("released 2000"), log);
        assertEquals("[1, 2] at 0", read(5));
        assertEquals("[3] at 2000", read(5));
        assertEquals("end", read(5));
        assertTrue(queue.isEmpty());
        assertEquals(Arrays.asList("released 2000", "released 0", "released 2000"), log);
    }

    @Test
    public void partialReadsResumeAtTheLeftoverSamplesTime() {
        enqueue(5000, (short) 1, (short) 2, (short) 3, (short) 4, (short) 5);
        assertEquals("[1, 2] at 5000", read(2));
        assertEquals("[3, 4] at 7000", read(2));
        assertTrue(log.isEmpty());
        assertEquals("[5] at 9000", read(2));
        assertEquals(Arrays.asList("released 5000"), log);
    }
}
