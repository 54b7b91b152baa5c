// Stand-in for the Flutter embedding's MessageCodec: here messages pass as objects, so it only names the type.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
