// Stand-in for the Flutter engine's messenger, with no engine behind it: the platform side's handlers by channel,
// and a listener that stands for the Dart side and gets every message the platform sends.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class DartMessenger implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> messageHandlers = new HashMap<>();
    private final DartListener dart;

    /** The Dart side: what it receives, and the reply it gives. */
    public interface DartListener {
        Object onMessage(String channel, Object message);
    }

    public DartMessenger(DartListener dart) {
        this.dart = dart;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        Object reply = dart.onMessage(channel, message);
        if (callback != null) {
            callback.reply(reply);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            messageHandlers.remove(channel);
        } else {
            messageHandlers.put(channel, handler);
        }
    }

    /** A message from Dart to the platform side; with no handler on the channel the reply is null. */
    public void handleMessageFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = messageHandlers.get(channel);
        }
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
