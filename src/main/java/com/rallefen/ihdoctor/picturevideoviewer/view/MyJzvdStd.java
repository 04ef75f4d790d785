package com.rallefen.ihdoctor.picturevideoviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.rallefen.eydoctor.R;

/**
 * Video player view built on JzvdStd with the jz_layout_std layout. Most overrides below only pass
 * through to the base class.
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
    public void F() {
        super.F();
    }

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void J() {
        super.J();
    }

    @Override
    public void K() {
        super.K();
    }

    @Override
    public void L() {
        super.L();
    }

    @Override
    public void M() {
        super.M();
    }

    @Override
    public void N() {
        super.N();
    }

    @Override
    public void O() {
        super.O();
    }

    @Override
    public void P() {
        super.P();
    }

    @Override
    public void S() {
        super.S();
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void j(Context context) {
        super.j(context);
        // c_5 is hidden after the base call returns, so this is the last visibility change this
        // method makes.
        c_5.setVisibility(View.GONE);
    }

    @Override
    public void l() {
        super.l();
    }

    @Override
    public void m() {
        super.m();
    }

    @Override
    public void n() {
        super.n();
    }

    @Override
    public void o() {
        super.o();
    }

    @Override
    public void p() {
        super.p();
    }

    @Override
    public void q() {
        super.q();
    }
    /**
     * Acts only when a_19 equals 5; otherwise the call has no effect. super.o() is called
     * directly, skipping this class's own o().
     */
    public void resetAfterComplete() {
        if (a_19 == 5) {
            hashCode();
            a_16.d();
            super.o();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Only a poster click toggles a_24. The fullscreen and start checks never change the
        // result, because the id must equal poster anyway.
        if (i != R.id.fullscreen && i != R.id.start && i == R.id.poster) {
            // 切换底部控制栏的显示
            if (a_24.getVisibility() == VISIBLE) {
                a_24.setVisibility(INVISIBLE);
            } else {
                a_24.setVisibility(VISIBLE);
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
                    // A tap on the surface toggles a_24, and c_4 is set to match a_24's new state.
                    // This is skipped entirely when a_19 is 5.
                    if (a_19 != 5) {
                        if (a_24.getVisibility() == VISIBLE){
                            a_24.setVisibility(View.INVISIBLE);
                            c_4.setVisibility(View.INVISIBLE);
                        }else {
                            a_24.setVisibility(View.VISIBLE);
                            c_4.setVisibility(View.VISIBLE);
                        }
                    }
                    boolean firstFlag = d_6;
                    boolean secondFlag = c_6;
                    break;
            }
        }
        return false;
    }
}
