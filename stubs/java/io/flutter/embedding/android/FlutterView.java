// Stand-in for Flutter's view: an empty view (no Dart page draws here) and its modes.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {

    /**
     * One value each in this stub; Flutter's enums also have others, such as texture and opaque.
     */
    public enum RenderMode { surface }

    public enum TransparencyMode { transparent }

    public FlutterView(Context context) {
        super(context);
    }
}
