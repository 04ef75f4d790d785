// Stand-in for Flutter's drawable splash screen.
package io.flutter.embedding.android;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableSplashScreen implements SplashScreen {
    public final Drawable drawable;

    /**
     * scaleType and fadeMillis are ignored in this stub, unlike Flutter, which applies them to the
     * splash image and its fade-out.
     */
    public DrawableSplashScreen(Drawable drawable, ImageView.ScaleType scaleType, long fadeMillis) {
        this.drawable = drawable;
    }
}
