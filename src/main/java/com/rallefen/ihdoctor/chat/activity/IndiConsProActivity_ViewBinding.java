/*
 * Binds IndiConsProActivity's title and list views and makes the title-bar back arrow close the
 * screen through a debounced listener. unbind nulls the bound fields and detaches the listener,
 * and it throws if called twice.
 */
package com.rallefen.ihdoctor.chat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.view.MRecyclerView;

public class IndiConsProActivity_ViewBinding implements Unbinder {
    public IndiConsProActivity target;
    public View backView;

    public IndiConsProActivity_ViewBinding(final IndiConsProActivity indiConsProActivity, View view) {
        this.target = indiConsProActivity;
        indiConsProActivity.tvTitle = Utils.castView(Utils.findRequiredView(view, R.id.tv_titlebar_title, "field 'tvTitle'"), R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
        indiConsProActivity.mRv = Utils.castView(Utils.findRequiredView(view, R.id.mrv_indiconspro, "field 'mRv'"), R.id.mrv_indiconspro, "field 'mRv'", MRecyclerView.class);
        View viewBack = Utils.findRequiredView(view, R.id.iv_titlebar_back, "method 'back'");
        this.backView = viewBack;
        // Unlike the chat screen, this back arrow only finishes the activity and sets no result.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                indiConsProActivity.finish();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, so a second unbind throws.
        IndiConsProActivity indiConsProActivity = this.target;
        if (indiConsProActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        indiConsProActivity.tvTitle = null;
        indiConsProActivity.mRv = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
