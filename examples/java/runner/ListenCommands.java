package runner;

import io.flutter.plugin.common.MethodCall;

/** `listen CHANNEL`: Dart starts listening on an event channel; its events then print as `dart CHANNEL event ...`. */
final class ListenCommands {
    static void register() {
        Runner.commands.put("listen", (w, rest) -> listen(w[1]));
    }

    static void listen(String channel) {
        final boolean[] replied = {false};
        Runner.messenger.handleMessageFromDart(channel, new MethodCall("listen", null), reply -> {
            replied[0] = true;
            Runner.out.println(Runner.describeReply(reply));
        });
        if (!replied[0]) {
            Runner.out.println("no reply");
        }
    }
}
