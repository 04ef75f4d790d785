// Stand-in for FlutterBoost's platform built from a config builder.
package com.idlefish.flutterboost;

public class ConfigBuilderPlatform extends Platform {
    public FlutterBoost.ConfigBuilder config;

    public ConfigBuilderPlatform(FlutterBoost.ConfigBuilder config) {
        this.config = config;
    }
}
