// Stand-in for FlutterBoost's container manager (nothing to manage without an engine).
package com.idlefish.flutterboost;

public class FlutterViewContainerManager {
}
