// Stand-in for the Flutter embedding's NavigationChannel (Flutter isn't available here): remembers the initial route.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    private String initialRoute = "/";

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
