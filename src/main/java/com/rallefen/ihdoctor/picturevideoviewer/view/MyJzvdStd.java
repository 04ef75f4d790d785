package com.rallefen.ihdoctor.picturevideoviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.rallefen.eydoctor.R;

/**
 * Video player view built on JzvdStd with the jz_layout_std layout. Touches on the picture toggle the
 * control bars.
 */
public class MyJzvdStd extends JzvdStd {
    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }
    @Override
    public void init(Context context) {
        super.init(context);
        // The fullscreen button is hidden after the base call returns, so this is the last visibility change this
        // method makes.
        fullscreenButton.setVisibility(View.GONE);
    }

    /**
     * Acts only when state equals 5 (playing); otherwise the call has no effect. super.onStatePause() is
     * called directly.
     */
    public void pauseIfPlaying() {
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            super.onStatePause();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Only a poster click toggles the bottom bar. The fullscreen and start checks never change the
        // result, because the id must equal poster anyway.
        if (i != R.id.fullscreen && i != R.id.start && i == R.id.poster) {
            // 切换底部控制栏的显示
            if (bottomContainer.getVisibility() == VISIBLE) {
                bottomContainer.setVisibility(INVISIBLE);
            } else {
                bottomContainer.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Base touch handling always runs first. Its result is ignored and this method always
        // returns false.
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // A tap on the surface toggles the bottom bar, and the top bar is set to match.
                    // This is skipped entirely while playing (state 5).
                    if (state != STATE_PLAYING) {
                        if (bottomContainer.getVisibility() == VISIBLE){
                            bottomContainer.setVisibility(View.INVISIBLE);
                            topContainer.setVisibility(View.INVISIBLE);
                        }else {
                            bottomContainer.setVisibility(View.VISIBLE);
                            topContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
        return false;
    }
}
