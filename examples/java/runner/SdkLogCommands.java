package runner;

import com.torrotra.sdk.SdkConstants;

import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * `sdklog CODE...`: prints what was logged since the last `sdklog` by the HX adapters of the network codes given
 * ("hxlog 113 onLoadFail ...") and by the ad SDK stand-ins ("sdk ...": bid notices, releases), which the `gromore`
 * command does not show.
 */
public class SdkLogCommands {
    static int logged;

    public static void register() {
        Runner.commands.put("sdklog", (w, rest) -> {
            List<ShadowLog.LogItem> items = ShadowLog.getLogs();
            for (; logged < items.size(); logged++) {
                ShadowLog.LogItem item = items.get(logged);
                if ("AdNetStub".equals(item.tag) || "YdSdk".equals(item.tag)) {
                    Runner.out.println("sdk " + item.msg);
                } else if (SdkConstants.logTag.equals(item.tag) && Arrays.asList(w).contains(item.msg.split(" ")[0])) {
                    Runner.out.println("hxlog " + item.msg);
                }
            }
        });
    }
}
