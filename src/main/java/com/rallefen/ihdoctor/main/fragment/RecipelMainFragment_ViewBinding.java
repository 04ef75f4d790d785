/*
 * Finds the title, tab layout and pager in the fragment's root view by id and assigns them to its
 * public fields. It fails at bind time if any id is missing or has the wrong type. unbind nulls
 * all three and may run only once.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rallefen.eydoctor.R;

public class RecipelMainFragment_ViewBinding implements Unbinder {
    public RecipelMainFragment target;

    public RecipelMainFragment_ViewBinding(RecipelMainFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitle'"), R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
        target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tablayout, "field 'tabLayout'"), R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RecipelMainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tabLayout = null;
        target.viewpager = null;
    }
}
