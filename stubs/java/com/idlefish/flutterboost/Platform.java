// Stand-in for FlutterBoost's platform base (holds the lifecycle listener).
package com.idlefish.flutterboost;

public abstract class Platform {
    public FlutterBoost.BoostLifecycleListener lifecycleListener;
}
