// Stand-in for the Flutter embedding's DartExecutor (Flutter isn't available here): a messenger whose dispatchMethodCall hands calls to the handler registered for a channel.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** Names the Dart code to run; there is no Dart here, so it carries nothing. */
    public static class DartEntrypoint {
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** There is no Dart to run; nothing happens. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** With no Dart side, an app-to-Dart call's callback gets notImplemented. */
    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        if (callback != null) {
            callback.notImplemented();
        }
    }

    /**
     * Plays the Dart side: delivers call to the handler registered for channel.
     * Returns false (and answers notImplemented) when no handler is registered.
     */
    public boolean dispatchMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            if (result != null) {
                result.notImplemented();
            }
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
