/*
 * Flutter-hosting screen that adds only a public constant, DEFAULT_VALUE, set to 0.
 */
package com.rallefen.ihdoctor.flutter.activity;

import app.flutter.bridge.ConfigFlutterActivity;

public class ApplyListActivity extends ConfigFlutterActivity {
    public static final int DEFAULT_VALUE=0;
}
