// Stand-in for FlutterBoost's embeddable Flutter page: route and params in its arguments ("url", "params"), an empty view.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        configureFlutterEngine(new FlutterEngine());
        return new FlutterView(requireContext());
    }

    /** Route of the page. */
    public String getContainerUrl() {
        String url = getArguments() == null ? null : getArguments().getString("url");
        return url == null ? "" : url;
    }

    /** Params of the page. */
    public Map getContainerUrlParams() {
        Serializable params = getArguments() == null ? null : getArguments().getSerializable("params");
        return params instanceof BoostFlutterActivity.SerializableMap ? ((BoostFlutterActivity.SerializableMap) params).map : new HashMap();
    }

    /** Called with the engine once the page's view is made. */
    public void configureFlutterEngine(FlutterEngine engine) {
    }
}
