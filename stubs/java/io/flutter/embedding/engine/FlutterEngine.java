// Stand-in for the Flutter engine (none runs here).
package io.flutter.embedding.engine;

/**
 * Empty in this stub, unlike Flutter's engine, which is built from a Context and runs Dart code.
 */
public class FlutterEngine {
}
