/*
 * Binds HintActivity's message text view and connects its OK button to onClickOK through a
 * debounced listener. unbind nulls the text field and detaches the listener, and it throws if
 * called a second time.
 */
package com.rallefen.ihdoctor.chat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;

public class HintActivity_ViewBinding implements Unbinder {
    public HintActivity target;
    public View okView;

    public HintActivity_ViewBinding(final HintActivity hintActivity, View view) {
        this.target = hintActivity;
        hintActivity.tvMsg = Utils.castView(Utils.findRequiredView(view, R.id.text_message_dialog_hint, "field 'tvMsg'"), R.id.text_message_dialog_hint, "field 'tvMsg'", TextView.class);
        // The OK button has no activity field and is kept only here, so unbind can remove its
        // listener.
        View viewOk = Utils.findRequiredView(view, R.id.btn_ok_dialog_hint, "method 'onClickOK'");
        this.okView = viewOk;
        viewOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                hintActivity.onClickOK(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of doing nothing.
        HintActivity hintActivity = this.target;
        if (hintActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        hintActivity.tvMsg = null;
        this.okView.setOnClickListener(null);
        this.okView = null;
    }
}
