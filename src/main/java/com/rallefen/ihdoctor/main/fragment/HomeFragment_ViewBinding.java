/*
 * Wires HomeFragment's annotated fields and click handler to a view hierarchy in the Butterknife
 * style. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it on the fragment. It attaches a debouncing click listener that calls serviceSet to the
 * three price labels and the settings icon. unbind reverses this once: it nulls the fragment's
 * fields, detaches the four listeners and drops its own references.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;

public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public HomeFragment target;

    /**
     * The four clickable views are kept so that unbind can remove their listeners; the other bound
     * views need no such reference.
     */
    public View imagTextView;
    public View phoneView;
    public View videoView;
    public View serviceSetView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // findRequiredView throws with a message naming the field when the id is absent from
        // source, so a layout missing any of these ids fails at bind time.
        target.groupTab = Utils.castView(Utils.findRequiredView(source, R.id.group_tabswitch_home, "field 'groupTab'"), R.id.group_tabswitch_home, "field 'groupTab'", RadioGroup.class);
        target.tvConsultRoom = Utils.castView(Utils.findRequiredView(source, R.id.tv_docconsultroom_home, "field 'tvConsultRoom'"), R.id.tv_docconsultroom_home, "field 'tvConsultRoom'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        imagTextView = Utils.findRequiredView(source, R.id.tv_imgtext_diag_home, "field 'tvImagText' and method 'serviceSet'");
        target.tvImagText = Utils.castView(imagTextView, R.id.tv_imgtext_diag_home, "field 'tvImagText'", TextView.class);
        // DebouncingOnClickListener ignores clicks that follow another too closely, so rapid
        // repeated taps do not each call serviceSet.
        imagTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.serviceSet();
            }
        });
        phoneView = Utils.findRequiredView(source, R.id.tv_phone_diag_home, "field 'tvPhone' and method 'serviceSet'");
        target.tvPhone = Utils.castView(phoneView, R.id.tv_phone_diag_home, "field 'tvPhone'", TextView.class);
        phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.serviceSet();
            }
        });
        videoView = Utils.findRequiredView(source, R.id.tv_video_diag_home, "field 'tvVideo' and method 'serviceSet'");
        target.tvVideo = Utils.castView(videoView, R.id.tv_video_diag_home, "field 'tvVideo'", TextView.class);
        videoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.serviceSet();
            }
        });
        target.tvTodayNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_todaynum_home, "field 'tvTodayNum'"), R.id.tv_todaynum_home, "field 'tvTodayNum'", TextView.class);
        target.tvReceptionTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_receptiontime_home, "field 'tvReceptionTime'"), R.id.tv_receptiontime_home, "field 'tvReceptionTime'", TextView.class);
        target.tvWaitingNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_waitingnum_home, "field 'tvWaitingNum'"), R.id.tv_waitingnum_home, "field 'tvWaitingNum'", TextView.class);
        target.tvReceivingNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_receivingnum_home, "field 'tvReceivingNum'"), R.id.tv_receivingnum_home, "field 'tvReceivingNum'", TextView.class);
        target.ivLogoHome = Utils.castView(Utils.findRequiredView(source, R.id.iv_logo_home, "field 'ivLogoHome'"), R.id.iv_logo_home, "field 'ivLogoHome'", ImageView.class);
        // The settings icon is only a click target, so it is not cast or stored on the fragment.
        serviceSetView = Utils.findRequiredView(source, R.id.iv_serviceset_home, "method 'serviceSet'");
        serviceSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.serviceSet();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Calling unbind a second time throws here instead of failing later on views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released even if a later step throws.
        this.target = null;

        target.groupTab = null;
        target.tvConsultRoom = null;
        target.tvImagText = null;
        target.tvPhone = null;
        target.tvVideo = null;
        target.tvTodayNum = null;
        target.tvReceptionTime = null;
        target.tvWaitingNum = null;
        target.tvReceivingNum = null;
        target.ivLogoHome = null;

        // Removing the listeners stops these views from holding anonymous listeners that capture
        // the fragment.
        imagTextView.setOnClickListener(null);
        imagTextView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        serviceSetView.setOnClickListener(null);
        serviceSetView = null;
    }
}
