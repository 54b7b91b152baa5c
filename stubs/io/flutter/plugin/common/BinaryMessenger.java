// Stand-in for the Flutter embedding's BinaryMessenger. Messages are passed as objects, with no byte codec:
// a method call is a MethodCall, a reply envelope is a list (success: [value]; error: [code, message, details]),
// and a null reply means not implemented.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message to the other side of the channel; the callback gets its reply. */
    void send(String channel, Object message, BinaryReply callback);

    /** Handles the messages that the other side sends on the channel; null removes the handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
