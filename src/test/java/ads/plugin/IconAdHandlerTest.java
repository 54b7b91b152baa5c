package ads.plugin;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.torrotra.sdk.AdConfigManager;
import com.torrotra.sdk.HXSDK;
import com.torrotra.sdk.HxTestServer;
import com.torrotra.sdk.config.HXInitConfig;
import com.zero.flutter_gromore_ads.PluginDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The icon handler, handed its call as the plugin's dispatcher hands it, loading through the HX SDK's HXIconAd. */
@RunWith(RobolectricTestRunner.class)
public class IconAdHandlerTest {
    private static final String CONFIG = "{\"version\":1,\"appId\":\"icon-app\",\"expireTime\":3600000,\"spaces\":["
            + space("icon_a", "bh_icon_a:180") + "," + space("icon_blank", "") + "]}";
    private final List<Map<?, ?>> events = new ArrayList<>();
    private final List<Object> replies = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private HxTestServer server;

    private static String space(String id, String slot) {
        return "{\"spaceId\":\"" + id + "\",\"adType\":1,\"profit\":10,\"bidTime\":1000,\"isLog\":0,\"channels\":[{"
                + "\"channelId\":106,\"appId\":\"bh_app\",\"appSecret\":\"\",\"spaceId\":\"" + slot + "\",\"bidType\":1,"
                + "\"ecpm\":0,\"templateType\":0}]}";
    }

    @Before
    public void startSdk() throws Exception {
        server = new HxTestServer(CONFIG);
        PluginDelegate.getInstance().eventSink = new EventChannel.EventSink() {
            public void success(Object event) { events.add((Map<?, ?>) event); }
            public void error(String code, String message, Object details) { }
            public void endOfStream() { }
        };
        HXSDK.init(activity, new HXInitConfig.Builder().setAppId("icon-app").build());
        HxTestServer.await(() -> AdConfigManager.getInstance().getSpaceById("icon_a") != null);
    }

    @After
    public void stopServer() {
        server.server.stop();
    }

    private IconAdHandler load(String posId) throws Exception {
        IconAdHandler handler = new IconAdHandler();
        Map<String, Object> args = new HashMap<>();
        args.put("posId", posId);
        args.put("width", 120);
        args.put("height", 120);
        handler.handleCall(activity, new MethodCall("loadIconAd", args), new MethodChannel.Result() {
            public void success(Object result) { replies.add(result); }
            public void error(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        });
        HxTestServer.await(() -> !replies.isEmpty());
        return handler;
    }

    @Test
    public void aLoadedIconIsCachedUnderTheKeyThatItRepliesWith() throws Exception {
        IconAdHandler handler = load("icon_a");
        assertSame(handler.iconAd, AdCacheManager.getInstance().getIconAd((Integer) replies.get(0)));
        assertEquals("onAdLoaded", events.get(0).get("action"));
    }

    @Test
    public void aFailedLoadSendsTheNumericErrorAndRepliesNull() throws Exception {
        load("icon_blank");
        assertEquals(singletonList(null), replies);
        assertEquals("onAdError", events.get(0).get("action"));
        assertEquals(3003, events.get(0).get("errCode"));
    }
}
