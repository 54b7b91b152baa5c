package runner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.flutter.FlutterAdPlugin;
import app.packageinfo.PackageInfoPlugin;
import app.speech.SingsoundOralPlugin;
import device.metrics.DeviceImpactMonitorPlugin;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

/**
 * The start: does the host's part (the Flutter engine, the mediation platform) under Robolectric, on a script of
 * commands, one a line (see README.md). Run with: mvn -q -Prunner test -Dscript=examples/FILE
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCommands.DeviceDebug.class, DeviceCommands.Scanner.class})
public class Runner {
    /** A script command: the words after its name, and the rest of the line (the JSON, if any). */
    public interface Command {
        void run(String[] words, String rest) throws Exception;
    }

    public static final PrintStream out = System.out;
    public static final Map<String, Command> commands = new LinkedHashMap<>();
    public static Application application;
    public static DartMessenger messenger;
    public static PlatformViewRegistryImpl viewRegistry;
    public static final List<FlutterPlugin> plugins = new ArrayList<>();
    /** The Activities shown, last on top, as the system holds them until they finish. */
    public static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** The plugins that the engine attaches, as the app's plugin registrant lists them. */
    static List<FlutterPlugin> registrant() {
        return Arrays.asList(new PackageInfoPlugin(), new DeviceImpactMonitorPlugin(), new FlutterAdPlugin(),
                new SingsoundOralPlugin());
    }

    static {
        commands.put("flutter", (w, rest) -> flutter(w[1], w[2], json(rest)));
        commands.put("run", (w, rest) -> run(Long.parseLong(w[1])));
        ListenCommands.register();
        HelperCommands.register();
        HxCommands.register();
        ViewCommands.register();
        GromoreCommands.register();
        ActivityCommands.register();
        SdkLogCommands.register();
        RestCommands.register();
        DeviceCommands.register();
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null || script.isEmpty() || script.startsWith("$")) {
            throw new IllegalArgumentException("give the script: -Dscript=examples/FILE");
        }
        attach();
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            String[] words = line.split("\\s+");
            int brace = line.indexOf('{');
            String rest = brace < 0 ? "" : line.substring(brace);
            Command command = commands.get(words[0]);
            if (command == null) {
                out.println("unknown command " + words[0]);
                continue;
            }
            try {
                command.run(words, rest);
            } catch (Throwable t) {
                out.println("failed: " + t);
            }
            settle();
        }
    }

    /** Attaches every plugin as the engine would, with one messenger whose other side is Dart. */
    public static void attach() {
        application = RuntimeEnvironment.getApplication();
        messenger = new DartMessenger((channel, message) -> {
            out.println("dart " + channel + " " + describeMessage(message));
            return null;
        });
        viewRegistry = new PlatformViewRegistryImpl();
        FlutterPlugin.FlutterPluginBinding binding =
                new FlutterPlugin.FlutterPluginBinding(application, messenger, viewRegistry);
        for (FlutterPlugin plugin : registrant()) {
            plugin.onAttachedToEngine(binding);
            plugins.add(plugin);
        }
    }

    /** `flutter CHANNEL METHOD {json}`: a call from Dart; prints the reply. */
    public static void flutter(String channel, String method, Object arguments) {
        final boolean[] replied = {false};
        messenger.handleMessageFromDart(channel, new io.flutter.plugin.common.MethodCall(method, arguments), reply -> {
            replied[0] = true;
            out.println(describeReply(reply));
        });
        idle();
        if (!replied[0]) {
            out.println("no reply");
        }
    }

    /** `run MS`: lets the main looper and background work run for MS milliseconds. */
    public static void run(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 10) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            startActivities();
            finishActivities();
        }
    }

    /** Runs what is due on the main looper and shows each Activity that the code started. */
    public static void settle() {
        idle();
        startActivities();
        finishActivities();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Creates and shows each Activity that the code started, and prints it. */
    static void startActivities() {
        Intent intent;
        while ((intent = Shadows.shadowOf(application).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = show(Robolectric.buildActivity(type, intent)).get();
                out.println("activity " + type.getName() + " started");
                idle();
                printView(activity.getWindow().getDecorView().findViewById(android.R.id.content), 1);
            } catch (Throwable t) {
                out.println("activity " + intent + " failed: " + t);
            }
        }
    }

    /** Shows an Activity on top: the one it covers is paused, and stopped once it shows, as the system does. */
    public static <T extends Activity> ActivityController<T> show(ActivityController<T> controller) {
        ActivityController<? extends Activity> covered = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (covered != null) {
            covered.pause();
            out.println("activity " + covered.get().getClass().getName() + " paused");
        }
        activities.add(controller.setup());
        if (covered != null) {
            covered.stop();
        }
        return controller;
    }

    /**
     * Destroys each Activity that finished, as the system does, and prints it; the one that they covered is
     * restarted and resumed, and its surfaces come up again.
     */
    static void finishActivities() {
        ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                controller.pause().stop().destroy();
                out.println("activity " + controller.get().getClass().getName() + " finished");
                idle();
            }
        }
        if (!activities.isEmpty() && activities.get(activities.size() - 1) != top) {
            Activity shown = activities.get(activities.size() - 1).restart().resume().get();
            out.println("activity " + shown.getClass().getName() + " resumed");
            ActivityCommands.createSurfaces(shown.getWindow().getDecorView());
            idle();
        }
    }

    /** Prints a view tree: class, id, size, text, visibility. */
    public static void printView(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            String id = String.valueOf(view.getId());
            try {
                // Generated ids (no package byte) name no resource.
                if (view.getId() >>> 24 != 0) {
                    id = view.getResources().getResourceEntryName(view.getId());
                }
            } catch (Exception e) {
                // An id that no resource holds prints as its number.
            }
            line.append(" #").append(id);
        }
        line.append(" ").append(view.getWidth()).append("x").append(view.getHeight());
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i), depth + 1);
            }
        }
    }

    static String describeReply(Object reply) {
        if (reply == null) {
            return "notImplemented";
        }
        List<?> envelope = (List<?>) reply;
        if (envelope.size() == 1) {
            return "success " + describe(envelope.get(0));
        }
        return "error " + envelope.get(0) + " " + envelope.get(1);
    }

    static String describeMessage(Object message) {
        if (message instanceof io.flutter.plugin.common.MethodCall) {
            io.flutter.plugin.common.MethodCall call = (io.flutter.plugin.common.MethodCall) message;
            return call.method + " " + describe(call.arguments);
        }
        if (message == null) {
            return "endOfStream";
        }
        List<?> envelope = (List<?>) message;
        return envelope.size() == 1 ? "event " + describe(envelope.get(0))
                : "error " + envelope.get(0) + " " + envelope.get(1);
    }

    /** A value as JSON text. */
    public static String describe(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
    }

    /** JSON text as the maps and lists that Dart's codec hands the platform side. */
    public static Object json(String text) throws Exception {
        return text.isEmpty() ? null : plain(new JSONObject(text));
    }

    static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
