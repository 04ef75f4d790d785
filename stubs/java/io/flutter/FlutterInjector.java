// Stand-in for Flutter's injector (it hands out the loader; nothing to load without an engine).
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterInjector {

    private static final FlutterInjector instance = new FlutterInjector();
    private final FlutterLoader flutterLoader = new FlutterLoader();

    public static FlutterInjector instance() {
        return instance;
    }

    public FlutterLoader flutterLoader() {
        return flutterLoader;
    }
}
