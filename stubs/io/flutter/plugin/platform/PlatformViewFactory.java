// Stand-in for the Flutter embedding's PlatformViewFactory: makes a platform view from its creation params.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    /** The codec decodes the creation params on the engine's side; here they come as objects already. */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
