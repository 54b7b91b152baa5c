package com.selvoro.v_video_compressor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class ProgressTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The first progress that a tracker reports for a video of that length and size, with that much output. */
    private float firstProgress(long durationMillis, long fileSizeBytes, long outputBytes) throws Exception {
        File output = new File(app.getCacheDir(), "out.mp4");
        try (RandomAccessFile file = new RandomAccessFile(output, "rw")) {
            file.setLength(outputBytes);
        }
        VVideoCompressionEngine engine = new VVideoCompressionEngine(app);
        engine.isRunning().set(true);
        AtomicReference<Float> progress = new AtomicReference<>();
        ProgressTracker tracker = new ProgressTracker(new VVideoInfo(durationMillis, fileSizeBytes), engine, output,
                progress::set);
        Thread thread = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> tracker.run(continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        thread.start();
        while (progress.get() == null) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        engine.isCancelled().set(true);
        while (thread.isAlive()) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return progress.get();
    }

    @Test
    public void reportsTheOutputAgainstHalfTheInput() throws Exception {
        // 100 kB of an expected 500 kB, at 70 %.
        assertEquals(0.14f, firstProgress(600_000, 1_000_000, 100_000), 0.001f);
    }

    @Test
    public void capsEachEstimate() throws Exception {
        assertEquals(0.665f, firstProgress(600_000, 1_000_000, 5_000_000), 0.001f);
        assertEquals(0.95f, firstProgress(1, 1_000_000, 0), 0.001f);
    }
}
