package runner;

/**
 * `sdklog`: prints what the HX adapters ("hxlog ...", their network code first) and the ad network stand-ins
 * ("sdk ...": inits, bid notices) logged since the last print, as `hxload` does after each step.
 */
public class SdkLogCommands {
    public static void register() {
        Runner.commands.put("sdklog", (w, rest) -> HxNetCommands.logs());
    }
}
