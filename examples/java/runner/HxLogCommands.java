package runner;

import com.torrotra.sdk.SdkConstants;

import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * `hxlog`: prints what the HX network adapters logged (their network code first: loads, SDK callbacks, failure codes)
 * since the last print, as `hxlog LINE`.
 */
public class HxLogCommands {
    static int printed;

    public static void register() {
        Runner.commands.put("hxlog", (w, rest) -> print());
    }

    static void print() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; printed < items.size(); printed++) {
            ShadowLog.LogItem item = items.get(printed);
            if (SdkConstants.logTag.equals(item.tag) && item.msg.matches("1\\d\\d .*")) {
                Runner.out.println("hxlog " + item.msg);
            }
        }
    }
}
