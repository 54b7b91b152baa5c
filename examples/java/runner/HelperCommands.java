package runner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.egl.BaseEglSurface;
import app.egl.OffscreenEglSurface;
import app.eglcore.EglCore;
import app.exif.ExifRotationReader;
import app.init.SdkInitTask;
import app.permission.RecordAudioPermission;
import app.window.StatusBarHelper;
import audio.stretch.SwitchAudioStretcher;
import cn.zallazo.admin.base.ad.RcSdk;
import com.otaliastudios.transcoder.internal.audio.ChunkQueue;
import com.otaliastudios.transcoder.internal.audio.ShortBufferCache;
import com.selvoro.v_video_compressor.ProgressTracker;
import com.selvoro.v_video_compressor.VVideoCompressionEngine;
import com.selvoro.v_video_compressor.VVideoInfo;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import media.data.ByteArrayMediaDataSource;
import util.compare.AscendingComparator;
import util.compare.ComparisonUtilsKt;
import util.compare.DescendingComparator;

/**
 * Calls of the helpers that nothing in the app calls yet, each as its caller would make it, and the audio that the
 * speech plugin hears:
 * - `audio FILE {"sampleRate": N, "parts": [[MS, AMPLITUDE], ...]}`: writes a 16-bit mono tone (220 Hz) of those
 *   parts, as PCM, or as WAV when FILE ends in .wav.
 * - `permission grant|deny`: asks for the mic permission from an Activity; the user answers.
 * - `egl WIDTH HEIGHT`: an offscreen EGL surface, made current, measured and released.
 * - `compress {"durationMillis": N, "fileSizeBytes": N, "outputBytes": [N, ...]}`: progress of a compression whose
 *   output grows to each size in turn.
 * - `chunks {"sampleRate": N, "channels": N, "chunks": [{"samples": N, "timestamp": US}, ...], "read": N}`: queues
 *   the chunks and an end marker, then drains the queue, N samples a read.
 * - `sdkinit`: runs the SDK init task.
 * - `exif ORIENTATION|-`: reads the rotation of a JPEG whose Exif orientation tag is ORIENTATION (`-`: bytes that are
 *   no image), from its bytes, quietly, and from its file.
 * - `statusbar COLOR`: clears the status bar color of an Activity whose status bar has COLOR.
 * - `stretch {"channels": N, "input": [SAMPLE, ...], "output": N}`: stretches the input into an output buffer of N
 *   samples, as the audio engine does.
 * - `compare VALUE...`: sorts the values with the ascending and descending comparators and their reversals; the least
 *   by minOf.
 * - `mediadata {"data": TEXT, "reads": [[POSITION, SIZE], ...]}`: the media framework reads TEXT's bytes from a
 *   ByteArrayMediaDataSource: its size, then each read.
 */
final class HelperCommands {
    static void register() {
        Runner.commands.put("audio", (w, rest) -> audio(w[1], (Map<?, ?>) Runner.json(rest)));
        Runner.commands.put("permission", (w, rest) -> permission(w[1].equals("grant")));
        Runner.commands.put("egl", (w, rest) -> egl(Integer.parseInt(w[1]), Integer.parseInt(w[2])));
        Runner.commands.put("compress", (w, rest) -> compress((Map<?, ?>) Runner.json(rest)));
        Runner.commands.put("chunks", (w, rest) -> chunks((Map<?, ?>) Runner.json(rest)));
        Runner.commands.put("sdkinit", (w, rest) -> sdkInit());
        Runner.commands.put("exif", (w, rest) -> exif(w[1]));
        Runner.commands.put("statusbar", (w, rest) -> statusBar(android.graphics.Color.parseColor(w[1])));
        Runner.commands.put("stretch", (w, rest) -> stretch((Map<?, ?>) Runner.json(rest)));
        Runner.commands.put("compare", (w, rest) -> compare(Arrays.copyOfRange(w, 1, w.length)));
        Runner.commands.put("mediadata", (w, rest) -> mediaData((Map<?, ?>) Runner.json(rest)));
    }

    static void audio(String path, Map<?, ?> args) throws Exception {
        int rate = ((Number) args.get("sampleRate")).intValue();
        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        for (Object part : (List<?>) args.get("parts")) {
            int millis = ((Number) ((List<?>) part).get(0)).intValue();
            int amplitude = ((Number) ((List<?>) part).get(1)).intValue();
            for (int i = 0; i < rate * millis / 1000; i++) {
                int value = (int) (amplitude * Math.sin(2 * Math.PI * 220 * i / rate));
                samples.write(value & 0xff);
                samples.write(value >> 8 & 0xff);
            }
        }
        File file = new File(path);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (path.endsWith(".wav")) {
                ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                header.put("RIFF".getBytes()).putInt(36 + samples.size()).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                        .putShort((short) 16).put("data".getBytes()).putInt(samples.size());
                out.write(header.array());
            }
            samples.writeTo(out);
        }
        Runner.out.println("wrote " + path + ": " + samples.size() / 2 + " samples");
    }

    static void permission(boolean grant) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordAudioPermission permission = new RecordAudioPermission();
        permission.setActivity(activity);
        Runner.out.println("has permission " + permission.hasPermission(activity));
        permission.requestPermission(granted -> Runner.out.println("callback " + granted));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        // The system's permission dialog, which the user answers here.
        Runner.out.println("asked " + Arrays.toString(request.requestedPermissions) + ", code " + request.requestCode
                + ", dialog " + shadowOf(activity).getNextStartedActivity().getAction());
        if (grant) {
            shadowOf(Runner.application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        Runner.out.println("claimed " + permission.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions, new int[] {result}));
    }

    static void egl(int width, int height) throws Exception {
        OffscreenEglSurface surface = new OffscreenEglSurface(new EglCore(), width, height);
        surface.makeCurrent();
        Runner.out.println("current, size " + size(surface) + ", valid " + surface.getEglCore().isSurfaceValid(
                surface.getEglSurface()));
        surface.release();
        Runner.out.println("released, size " + size(surface) + ", valid " + surface.getEglCore().isSurfaceValid(
                surface.getEglSurface()));
    }

    /** The size that the surface recorded (BaseEglSurface keeps it to itself). */
    static String size(BaseEglSurface surface) throws Exception {
        java.lang.reflect.Field width = BaseEglSurface.class.getDeclaredField("width");
        java.lang.reflect.Field height = BaseEglSurface.class.getDeclaredField("height");
        width.setAccessible(true);
        height.setAccessible(true);
        return width.get(surface) + "x" + height.get(surface);
    }

    static void compress(Map<?, ?> args) throws Exception {
        File output = new File(Runner.application.getCacheDir(), "compressed.mp4");
        output.delete();
        VVideoCompressionEngine engine = new VVideoCompressionEngine(Runner.application);
        engine.isRunning().set(true);
        AtomicReference<Float> progress = new AtomicReference<>();
        ProgressTracker tracker = new ProgressTracker(
                new VVideoInfo(((Number) args.get("durationMillis")).longValue(),
                        ((Number) args.get("fileSizeBytes")).longValue()),
                engine, output, progress::set);
        Thread thread = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> tracker.run(continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        thread.start();
        for (Object bytes : (List<?>) args.get("outputBytes")) {
            try (RandomAccessFile file = new RandomAccessFile(output, "rw")) {
                file.setLength(((Number) bytes).longValue());
            }
            // The second report after the output grew is the first that surely measured it.
            nextProgress(progress);
            Runner.out.println(String.format("output %s bytes: progress %.3f", bytes, nextProgress(progress)));
        }
        engine.isRunning().set(false);
        while (thread.isAlive()) {
            Runner.run(10);
        }
        Runner.out.println("stopped");
    }

    static float nextProgress(AtomicReference<Float> progress) throws InterruptedException {
        progress.set(null);
        while (progress.get() == null) {
            Runner.run(10);
        }
        return progress.get();
    }

    static void chunks(Map<?, ?> args) {
        ShortBufferCache cache = new ShortBufferCache();
        ChunkQueue queue = new ChunkQueue(((Number) args.get("sampleRate")).intValue(),
                ((Number) args.get("channels")).intValue());
        List<?> chunks = (List<?>) args.get("chunks");
        short sample = 0;
        for (int i = 0; i < chunks.size(); i++) {
            Map<?, ?> chunk = (Map<?, ?>) chunks.get(i);
            ShortBuffer buffer = cache.getBuffer("chunk" + i, ((Number) chunk.get("samples")).intValue());
            while (buffer.hasRemaining()) {
                buffer.put(sample++);
            }
            buffer.flip();
            int index = i;
            queue.enqueue(buffer, ((Number) chunk.get("timestamp")).longValue(), 1.0, () -> {
                Runner.out.println("chunk " + index + " released");
                return Unit.INSTANCE;
            });
        }
        queue.addEndMarker();
        int read = ((Number) args.get("read")).intValue();
        while (!queue.isEmpty()) {
            Runner.out.println(queue.consumeChunks("end", (buffer, timestamp, duration) -> {
                short[] samples = new short[Math.min(read, buffer.remaining())];
                buffer.get(samples);
                return "read " + Arrays.toString(samples) + " at " + timestamp + " us";
            }));
        }
    }

    static void sdkInit() {
        Runner.out.println("RcSdk.a() " + RcSdk.a());
        new SdkInitTask().run();
        Runner.out.println("RcSdk.a() " + RcSdk.a() + ", AdSdkManager logged "
                + ShadowLog.getLogsForTag("AdSdkManager").stream().map(log -> log.msg).toList());
    }

    static void exif(String orientation) {
        byte[] bytes = "no image".getBytes();
        if (!orientation.equals("-")) {
            // A JPEG that holds only an Exif block (big-endian TIFF) with one tag: the orientation.
            ByteBuffer jpeg = ByteBuffer.allocate(40).put(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1})
                    .putShort((short) 34).put("Exif\0\0MM".getBytes()).putShort((short) 42).putInt(8).putShort((short) 1)
                    .putShort((short) 0x0112).putShort((short) 3).putInt(1).putShort(Short.parseShort(orientation))
                    .putShort((short) 0).putInt(0).put(new byte[] {(byte) 0xFF, (byte) 0xD9});
            bytes = jpeg.array();
        }
        File file = new File(Runner.application.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        String read;
        try {
            read = String.valueOf(ExifRotationReader.INSTANCE.readRotation(bytes));
        } catch (java.io.IOException e) {
            read = e.toString();
        }
        Runner.out.println("readRotation " + read + ", quietly " + ExifRotationReader.INSTANCE.readRotationQuietly(bytes)
                + ", from file " + ExifRotationReader.INSTANCE.readRotationFromFile(file));
    }

    static void statusBar(int color) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().setStatusBarColor(color);
        StatusBarHelper.Companion.clearStatusBarColor(activity);
        Runner.out.println(String.format("status bar #%08x, cleared to #%08x", color, activity.getWindow().getStatusBarColor()));
    }

    static void stretch(Map<?, ?> args) {
        List<?> samples = (List<?>) args.get("input");
        ShortBuffer input = ShortBuffer.allocate(samples.size());
        for (Object sample : samples) {
            input.put(((Number) sample).shortValue());
        }
        input.flip();
        ShortBuffer output = ShortBuffer.allocate(((Number) args.get("output")).intValue());
        new SwitchAudioStretcher().stretch(input, output, ((Number) args.get("channels")).intValue());
        short[] written = new short[output.position()];
        output.flip();
        output.get(written);
        Runner.out.println("output " + Arrays.toString(written) + ", input left " + input.remaining());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void compare(String[] words) {
        List values = new java.util.ArrayList<>();
        for (String word : words) {
            values.add(word.matches("-?\\d+") ? (Object) Long.valueOf(word) : word);
        }
        Comparable least = (Comparable) values.get(0);
        for (Object value : values) {
            least = ComparisonUtilsKt.minOf(least, (Comparable) value);
        }
        java.util.Comparator ascending = AscendingComparator.Companion.getAscending();
        java.util.Comparator descending = DescendingComparator.Companion.getDescending();
        values.sort(ascending);
        Runner.out.print("ascending " + values);
        values.sort(descending);
        Runner.out.print(", descending " + values);
        values.sort(ascending.reversed());
        Runner.out.print(", ascending reversed " + values);
        values.sort(descending.reversed());
        Runner.out.println(", descending reversed " + values + ", minOf " + least);
    }

    static void mediaData(Map<?, ?> args) {
        ByteArrayMediaDataSource source = new ByteArrayMediaDataSource(((String) args.get("data")).getBytes());
        Runner.out.println("size " + source.getSize());
        for (Object read : (List<?>) args.get("reads")) {
            long position = ((Number) ((List<?>) read).get(0)).longValue();
            int size = ((Number) ((List<?>) read).get(1)).intValue();
            byte[] buffer = new byte[size];
            int length = source.readAt(position, buffer, 0, size);
            Runner.out.println("readAt " + position + " size " + size + ": " + length
                    + (length > 0 ? " \"" + new String(buffer, 0, length) + "\"" : ""));
        }
        source.close();
    }
}
