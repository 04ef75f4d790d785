/*
 * Connects the fragment's three view fields to views found by ID in the given root view and clears
 * them again on unbind. The binding holds the fragment in target until unbind, which may be called
 * only once.
 */
package com.rallefen.ihdoctor.common.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.view.MRecyclerView;
import com.rallefen.ihdoctor.common.view.MSwipRefreshLayout;

public class BaseRecyclerViewFragment_ViewBinding implements Unbinder {
    public BaseRecyclerViewFragment target;

    public BaseRecyclerViewFragment_ViewBinding(BaseRecyclerViewFragment target, View source) {
        this.target = target;

        // findRequiredView fails when an ID is absent from the layout, and castView fails when the
        // view is not of the stated class.
        target.mSrl = Utils.castView(Utils.findRequiredView(source, R.id.msrl_baserecyclerview, "field 'mSrl'"),
                R.id.msrl_baserecyclerview, "field 'mSrl'", MSwipRefreshLayout.class);
        target.mRv = Utils.castView(Utils.findRequiredView(source, R.id.mrv_basecyclerview, "field 'mRv'"),
                R.id.mrv_basecyclerview, "field 'mRv'", MRecyclerView.class);
        target.noData = Utils.findRequiredView(source, R.id.include_nodata, "field 'noData'");
    }

    @Override
    public void unbind() {
        BaseRecyclerViewFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrl = null;
        target.mRv = null;
        target.noData = null;
    }
}
