package hxserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the HX SDK's config and event server: a small HTTP server on 127.0.0.1.
 * POST /config with {"appId", "version", "sdkVersion"} answers {"code":200,"data":CONFIG}, where CONFIG is the
 * JSON file given (read on each request: {version, appId, expireTime, cfgUrl, spaces:[{spaceId, adType, profit,
 * bidTime, isLog, channels:[{channelId, appId, appSecret, spaceId, bidType, ecpm, templateType}]}]}); an appId that
 * the file does not hold answers {"code":403,"msg":...}, and a file that cannot be read answers HTTP 500.
 * POST /event takes the events the SDK reports, keeps and logs each. Bodies are plain JSON (the SDK's PayloadCodec).
 */
public class HxConfigServer {
    private final HttpServer server;
    private final Path configFile;
    private final Consumer<String> log;
    public final List<String> events = new CopyOnWriteArrayList<>();

    public HxConfigServer(Path configFile, Consumer<String> log) throws IOException {
        this.configFile = configFile;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", this::config);
        server.createContext("/event", this::event);
        server.start();
    }

    public String configUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    public String eventUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/event";
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        JSONObject reply = new JSONObject();
        try {
            String appId = new JSONObject(body.isEmpty() ? "{}" : body).optString("appId");
            String config = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8);
            if (appId.isEmpty() || !appId.equals(new JSONObject(config).optString("appId"))) {
                reply.put("code", 403).put("msg", "unknown appId " + appId);
            } else {
                reply.put("code", 200).put("data", config);
            }
        } catch (Exception e) {
            log.accept("config " + body + " -> HTTP 500 " + e);
            answer(exchange, 500, "");
            return;
        }
        log.accept("config " + body + " -> code " + reply.opt("code"));
        answer(exchange, 200, reply.toString());
    }

    private void event(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        events.add(body);
        log.accept("event " + body);
        answer(exchange, 200, "{\"code\":200}");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
