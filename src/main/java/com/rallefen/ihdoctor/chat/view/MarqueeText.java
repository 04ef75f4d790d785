/*
 * Text view that always reports itself focused and ignores focus changes, so TextView's marquee
 * scrolling, which runs only for a focused or selected view, keeps going after focus moves
 * elsewhere.
 */
package com.rallefen.ihdoctor.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚动的Text
 */

public class MarqueeText extends TextView {
    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Left empty so that losing focus never reaches TextView's own handling.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
    }
}
