// Stand-in for the Ling ad SDK's entry point, not the vendor's code: init checks the config as the Meishu stand-in's
// does (a blank app id is refused), and loads fail until an init succeeds. Its init state is its own, apart from
// Meishu's; the Ling ads use the Meishu stand-in's helpers.
package com.torrotra.sdk.ling.core;

import android.content.Context;

public class AdSdk {
    private static boolean initialized;

    public static void init(Context context, LhAdConfig adConfig) {
        com.meishu.sdk.core.AdSdk.check(adConfig);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
