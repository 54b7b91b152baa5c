package com.torrotra.sdk;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import hxserver.HxConfigServer;

/** Test helper: the config server stand-in on a config file, with the SDK's singletons and stored config reset. */
public class HxTestServer {
    public final File file;
    public final HxConfigServer server;
    public final List<String> log = new CopyOnWriteArrayList<>();

    static List<String> last;

    public HxTestServer(String config) throws Exception {
        last = log;
        file = File.createTempFile("hxconfig", ".json");
        file.deleteOnExit();
        write(config);
        server = new HxConfigServer(file.toPath(), log::add);
        SdkConstants.apiUrl = base64(server.configUrl());
        SdkConstants.eventReportUrl = base64(server.eventUrl());
        for (Class<?> type : new Class<?>[]{AdSdkManager.class, AdConfigManager.class, PtgSdkManager.class,
                AdSdkInitializer3.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences(SdkConstants.configFileName, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    public void write(String config) throws Exception {
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
    }

    /** The number of config requests the server answered with this code ("HTTP 500" for a failed read). */
    public long answers(String code) {
        return log.stream().filter(line -> line.startsWith("config ") && line.contains("-> " + code)).count();
    }

    public List<String> events() {
        return server.events;
    }

    /** Runs the main looper and waits for background work until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; server: " + last);
        }
    }

    /** Waits until the config manager's request has finished, so that it takes a new one. */
    public static void settle(AdConfigManager manager) throws Exception {
        java.lang.reflect.Field requesting = AdConfigManager.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        await(() -> {
            try {
                return !requesting.getBoolean(manager);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A listener of TYPE that records each call as "name arg...". */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        call.append(' ').append(arg instanceof com.torrotra.sdk.model.HXErrorInfo
                                ? ((com.torrotra.sdk.model.HXErrorInfo) arg).getCode() : arg);
                    }
                    calls.add(call.toString());
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
