/*
 * Binds PatientFragment's three count text views from its root view and makes the ll_serch view
 * open a Flutter search page. unbind reverses both. Every lookup is required, so the layout must
 * contain all four ids when the constructor runs. unbind may run only once, because it clears
 * target and a second call throws.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import java.util.HashMap;

public class PatientFragment_ViewBinding implements Unbinder {
    public PatientFragment target;
    /**
     * Kept so that unbind can detach the click listener.
     */
    public View viewSerch;

    public PatientFragment_ViewBinding(final PatientFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // TextView, so a layout mismatch fails here at bind time.
        target.tvWeekNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_week_num, "field 'tvWeekNum'"), R.id.tv_week_num, "field 'tvWeekNum'", TextView.class);
        target.tvMonthNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_month_num, "field 'tvMonthNum'"), R.id.tv_month_num, "field 'tvMonthNum'", TextView.class);
        target.tvAllNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_all_num, "field 'tvAllNum'"), R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_serch, "method 'clickToSerch'");
        viewSerch = view;
        // Butter Knife's debouncing listener ignores further clicks until the current one has been
        // handled, so a double tap starts one search screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // Launches through the fragment, with an empty argument map and request code 100.
                FlutterMainActivity.startForFragment(target, "/patrientSearch", new HashMap<>(), 100);
            }
        });
    }

    @Override
    public void unbind() {
        PatientFragment target = this.target;
        if (target == null) {
            // Reached on a second unbind, because target was nulled by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvWeekNum = null;
        target.tvMonthNum = null;
        target.tvAllNum = null;

        // Clearing the listener drops the anonymous class's hold on target.
        viewSerch.setOnClickListener(null);
        viewSerch = null;
    }
}
