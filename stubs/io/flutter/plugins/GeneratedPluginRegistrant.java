// Stand-in for Flutter's generated plugin registrant (Flutter isn't available here): there are no plugins, so it does nothing.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
