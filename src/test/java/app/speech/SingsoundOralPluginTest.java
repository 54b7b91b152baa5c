package app.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

@RunWith(RobolectricTestRunner.class)
public class SingsoundOralPluginTest {
    private static final String CHANNEL = "singsound_oral_evaluating";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<?, ?>> events = new ArrayList<>();
    private final DartMessenger messenger = new DartMessenger((channel, message) -> {
        events.add((Map<?, ?>) ((List<?>) message).get(0));
        return null;
    });
    private final SingsoundOralPlugin plugin = new SingsoundOralPlugin();
    private FlutterPlugin.FlutterPluginBinding binding;

    @Before
    public void attach() {
        binding = new FlutterPlugin.FlutterPluginBinding(app, messenger, new PlatformViewRegistryImpl());
        plugin.onAttachedToEngine(binding);
        messenger.handleMessageFromDart(CHANNEL + "/events", new MethodCall("listen", null), r -> { });
    }

    @After
    public void detach() {
        plugin.onDetachedFromEngine(binding);
    }

    /** Calls the plugin and waits for the reply and for the events of `count` more types. */
    private Object call(String method, Map<String, Object> arguments, int count) throws InterruptedException {
        Object[] reply = {null};
        messenger.handleMessageFromDart(CHANNEL, new MethodCall(method, arguments), r -> reply[0] = r);
        int expected = events.size() + count;
        for (int i = 0; i < 500 && (reply[0] == null || events.size() < expected); i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        return reply[0];
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** 16-bit PCM at 16 kHz: each part is [milliseconds, amplitude] of a 220 Hz tone. */
    private String audio(int[]... parts) throws Exception {
        File file = File.createTempFile("speech", ".pcm");
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int[] part : parts) {
                for (int i = 0; i < 16 * part[0]; i++) {
                    int value = (int) (part[1] * Math.sin(2 * Math.PI * 220 * i / 16000));
                    out.write(value & 0xff);
                    out.write(value >> 8 & 0xff);
                }
            }
        }
        return file.getPath();
    }

    private String type(int index) {
        return (String) events.get(index).get("type");
    }

    @Test
    public void evaluatesTheAudioAgainstTheReferenceText() throws Exception {
        assertEquals(Arrays.asList((Object) null), call("initialize", args("appKey", "a", "secretKey", "s"), 1));
        assertEquals("ready", type(0));
        String word = audio(new int[] {300, 0}, new int[] {500, 6000}, new int[] {300, 0});
        call("startEvaluate", args("refText", "hello", "coreType", "en.word.score", "audioFilePath", word), 3);
        assertEquals(Arrays.asList("ready", "begin", "result", "end"), Arrays.asList(type(0), type(1), type(2), type(3)));
        JSONObject result = new JSONObject((String) events.get(2).get("payload"));
        assertEquals(500, result.getInt("speech"));
        assertEquals(90, result.getInt("overall"));
        assertEquals(0, events.get(3).get("code"));

        // Two words heard as one part: the second scores nothing.
        call("startEvaluate", args("refText", "hello world", "coreType", "en.sent.score", "audioFilePath", word), 3);
        assertEquals(45, new JSONObject((String) events.get(5).get("payload")).getInt("overall"));
    }

    @Test
    public void reportsErrorsAsEventsBeforeInitAndAfterDispose() throws Exception {
        Map<String, Object> evaluation = args("refText", "hello", "coreType", "en.word.score");
        call("startEvaluate", evaluation, 1);
        assertEquals("Engine not initialized", events.get(0).get("message"));
        assertEquals(Arrays.asList("unknown"), call("getNativeSdkVersion", null, 0));

        call("initialize", args("appKey", "a", "secretKey", "s"), 1);
        call("startEvaluate", args("coreType", "en.word.score"), 1);
        assertEquals("refText required", events.get(2).get("message"));
        evaluation.put("evalAudioType", "ogg");
        call("startEvaluate", evaluation, 1);
        assertTrue(((String) events.get(3).get("message")).startsWith("Unsupported evalAudioType"));

        call("dispose", null, 0);
        call("startEvaluate", evaluation, 1);
        assertEquals("Engine not initialized", events.get(4).get("message"));
    }

    @Test
    public void endsOnVadTimeouts() throws Exception {
        call("initialize", args("appKey", "a", "secretKey", "s", "openVad", true), 1);
        call("startEvaluate", args("refText", "late", "coreType", "en.word.score",
                "audioFilePath", audio(new int[] {5200, 0}, new int[] {400, 6000})), 3);
        assertEquals(Arrays.asList("vadFrontTimeout", "end"), Arrays.asList(type(2), type(3)));
        assertEquals(4, events.get(3).get("code"));

        call("startEvaluate", args("refText", "one two", "coreType", "en.sent.score", "audioFilePath",
                audio(new int[] {400, 6000}, new int[] {2100, 0}, new int[] {400, 6000})), 4);
        assertEquals(Arrays.asList("vadBackTimeout", "result", "end"), Arrays.asList(type(5), type(6), type(7)));
    }

    @Test
    public void rejectsBadArgumentsAndLateCalls() throws Exception {
        assertEquals("init_failed", ((List<?>) call("initialize", args("appKey", " ", "secretKey", "s"), 0)).get(0));
        assertEquals("bad_args", ((List<?>) call("uploadLog", args("appKey", "a", "userId", ""), 0)).get(0));
        // The half-built engine was deleted, which its log records.
        assertEquals(Arrays.asList(args("status", 0, "detail", "8 bytes of log taken for a/u")),
                call("uploadLog", args("appKey", "a", "userId", "u"), 0));

        plugin.onDetachedFromEngine(binding);
        List<Object> reply = new ArrayList<>();
        plugin.onMethodCall(new MethodCall("getNativeSdkVersion", null), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.add(code);
            }

            @Override
            public void notImplemented() {
            }
        });
        assertEquals(Arrays.asList("no_engine"), reply);
    }
}
