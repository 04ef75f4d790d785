// Stand-in for FlutterBoost's container activity: opens with its route and params (intent extras "url", "params") and shows an empty view.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.SplashScreen;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends Activity {

    /** Route params carried in an intent. */
    public static class SerializableMap implements Serializable {
        public Map<String, Object> map;

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }

    /** Hands results on to the Flutter page; there is none here. */
    public static class ResultDispatcher {
        public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    }

    public final ResultDispatcher resultDispatcher = new ResultDispatcher();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FlutterView(this));
        configureFlutterEngine(new FlutterEngine());
    }

    /** Route of the page. */
    public String getContainerUrl() {
        String url = getIntent().getStringExtra("url");
        return url == null ? "" : url;
    }

    /** Params of the page. */
    public Map getContainerUrlParams() {
        Serializable params = getIntent().getSerializableExtra("params");
        return params instanceof SerializableMap ? ((SerializableMap) params).map : new HashMap();
    }

    public String getCurrentRoute() {
        return getContainerUrl();
    }

    /** Called with the engine once the page is created. */
    public void configureFlutterEngine(FlutterEngine engine) {
    }

    public FlutterView.TransparencyMode getTransparencyMode() {
        // Null in this stub; FlutterBoost returns opaque or transparent according to the intent's
        // background mode.
        return null;
    }

    public SplashScreen provideSplashScreen() {
        return null;
    }
}
