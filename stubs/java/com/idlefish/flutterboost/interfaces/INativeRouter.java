// Stand-in for FlutterBoost's native router: asked to open a native page for a Flutter page.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> params, int requestCode, Map<String, Object> exts);
}
