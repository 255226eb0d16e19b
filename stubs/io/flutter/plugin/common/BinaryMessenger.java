// Stand-in for the Flutter embedding's BinaryMessenger (Flutter isn't available here): keeps method-call handlers by channel name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers (or, with null, removes) the handler for a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the app towards Dart. There is no Dart side here. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
