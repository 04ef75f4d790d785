/*
 * Attaches debounced click handlers to four views of EnterVideoActivity and detaches them in
 * unbind. Tapping ll_content or btn_left closes the screen, and layout_root swallows taps.
 * btn_right requests microphone and camera permission, hands the result to
 * EnterVideoPermissionListener and marks the message handled.
 */
package com.rallefen.ihdoctor.chat.activity.dialog;

import app.util.AppHelper;
import android.view.View;

import butterknife.Unbinder;

import com.luck.picture.lib.permissions.RxPermissions;
import com.rallefen.eydoctor.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import app.chat.async.video.EnterVideoPermissionListener;

public class EnterVideoActivity_ViewBinding implements Unbinder {
    public EnterVideoActivity target;

    public View viewContent;
    public View viewRoot;
    public View viewLeft;
    public View viewRight;

    public EnterVideoActivity_ViewBinding(final EnterVideoActivity target, View source) {
        this.target = target;

        View view;
        // Each view is kept in a field so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.ll_content, "method 'contentClick'");
        viewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_root, "method 'centerContentClick'");
        viewRoot = view;
        // A clickable view with an empty handler consumes its taps, so tapping this view closes
        // nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                //仅消费点击事件
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'left'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'right'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                EnterVideoActivity activity = target;
                // The message is marked handled right after subscribing, whatever the user grants.
                // This handler does not finish the screen itself.
                new RxPermissions(activity).request("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                        .subscribe(new EnterVideoPermissionListener(activity));
                // Reads msgJson, which onCreate sets from the intent; a message without
                // mscUniqueid makes toString throw here.
                AppHelper.markMessageHandled(activity, activity.msgJson.getD().get("mscUniqueid").toString());
            }
        });
    }

    @Override
    public void unbind() {
        EnterVideoActivity target = this.target;
        // target is set to null just below, so a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewContent.setOnClickListener(null);
        viewContent = null;
        viewRoot.setOnClickListener(null);
        viewRoot = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
