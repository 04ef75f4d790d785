// Stand-in for Flutter's loader (nothing to load without an engine).
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    public boolean started;

    /**
     * Only sets the flag in this stub, unlike Flutter, which also loads the engine's native
     * library here.
     */
    public void startInitialization(Context context) {
        started = true;
    }
}
