// Stand-in for FlutterBoost's native router: asked to open a native page for a Flutter page.
package g.h.a.l;

import android.content.Context;

import java.util.Map;

public interface c_2 {
    void openContainer(Context context, String url, Map<String, Object> params, int requestCode, Map<String, Object> exts);
}
