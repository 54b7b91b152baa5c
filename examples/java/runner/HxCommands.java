package runner;

import android.util.Base64;

import com.torrotra.sdk.HXSDK;
import com.torrotra.sdk.SdkConstants;
import com.torrotra.sdk.config.HXInitConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import hxserver.HxConfigServer;

/**
 * The HX SDK's commands: `hxconfig FILE` starts the config server stand-in with FILE and points the SDK at it;
 * `hx init {"appId"}` starts the SDK (HXSDK.init).
 */
public class HxCommands {
    static HxConfigServer server;

    public static void register() {
        Runner.commands.put("hxconfig", (w, rest) -> hxconfig(w[1]));
        Runner.commands.put("hx", (w, rest) -> hx(w[1], rest.isEmpty() ? new JSONObject() : new JSONObject(rest)));
    }

    /** Starts the server on FILE; the SDK's own URL settings (Base64 text, as the SDK reads them) point at it. */
    static void hxconfig(String file) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new HxConfigServer(Paths.get(file), line -> Runner.out.println("hxserver " + line));
        SdkConstants.apiUrl = base64(server.configUrl());
        SdkConstants.eventReportUrl = base64(server.eventUrl());
        Runner.out.println("hxserver on " + server.configUrl());
    }

    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static void hx(String format, JSONObject json) throws Exception {
        switch (format) {
            case "init":
                HXSDK.init(Runner.application, new HXInitConfig.Builder().setAppId(json.optString("appId")).build());
                Runner.out.println("HXSDK.init " + json.optString("appId") + " (SDK " + HXSDK.getSDKVersion() + ")");
                break;
            default:
                Runner.out.println("unknown format " + format);
        }
    }
}
