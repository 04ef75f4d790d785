/*
 * Binds tv_title and tv_msg into NewConsultActivity and gives btn_left and btn_right debounced
 * click handlers; unbind clears all of them. The left button closes the notice. The right button
 * logs the message, starts navigateToConsult with the data map's id and marks the message handled
 * by its mscUniqueid.
 */
package com.rallefen.ihdoctor.chat.activity.dialog;

import app.util.AppHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rallefen.eydoctor.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import app.util.Logger;

public class NewConsultActivity_ViewBinding implements Unbinder {
    public NewConsultActivity target;

    public View viewLeft;
    public View viewRight;

    public NewConsultActivity_ViewBinding(final NewConsultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.tv_msg, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'left'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Closes the notice without marking the message handled.
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'right'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NewConsultActivity activity = target;
                Logger.trace("CustomMsgJson:" + activity.msgJson.toString());
                // The activity finishes in navigateToConsult's success callback, not here. The
                // message is marked handled right after the call returns, whatever the lookup's
                // outcome.
                NewConsultActivity.navigateToConsult(activity, activity.msgJson.getD().get("id").toString());
                AppHelper.markMessageHandled(activity, activity.msgJson.getD().get("mscUniqueid").toString());
            }
        });
    }

    @Override
    public void unbind() {
        NewConsultActivity target = this.target;
        // target is set to null just below, so a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;

        // Removing the listeners drops the anonymous handlers, which hold target.
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
