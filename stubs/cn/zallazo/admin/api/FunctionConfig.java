// Stand-in for the JZ ad SDK's function config (what its config server sends): the expand settings, the app's and
// each platform's.
package cn.zallazo.admin.api;

import java.util.HashMap;
import java.util.Map;

public class FunctionConfig {
    private static final FunctionConfig INSTANCE = new FunctionConfig();
    public String expand;
    public final Map<String, String> platformExpands = new HashMap<>();

    public static FunctionConfig instance() {
        return INSTANCE;
    }

    public String getExpand() {
        return expand;
    }

    /** The expand settings of the platform, or null when the config has none. */
    public String getExpand(String platform) {
        return platformExpands.get(platform);
    }
}
