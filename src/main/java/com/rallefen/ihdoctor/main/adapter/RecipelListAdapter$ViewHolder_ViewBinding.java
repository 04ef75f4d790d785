/*
 * Attaches the views of a prescription list row to the RecipelListAdapter.ViewHolder fields, and
 * detaches them later. Six are TextViews, and the seventh is the LinearLayout that
 * RecipelListAdapter fills with one inflated child per drug. ButterKnife.bind creates this object
 * from the holder's constructor. unbind can run only once.
 */
package com.rallefen.ihdoctor.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rallefen.eydoctor.R;

import butterknife.internal.Utils;

public class RecipelListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RecipelListAdapter.ViewHolder boundHolder;

    /**
     * Each id must exist in the row view and have the type given as the last argument, or an
     * exception naming the quoted field is thrown.
     */
    public RecipelListAdapter$ViewHolder_ViewBinding(RecipelListAdapter.ViewHolder viewHolder, View view) {
        this.boundHolder = viewHolder;
        viewHolder.tvName = Utils.castView(Utils.findRequiredView(view, R.id.tv_name_recip, "field 'tvName'"), R.id.tv_name_recip, "field 'tvName'", TextView.class);
        viewHolder.tvTime = Utils.castView(Utils.findRequiredView(view, R.id.tv_time_recip, "field 'tvTime'"), R.id.tv_time_recip, "field 'tvTime'", TextView.class);
        viewHolder.tvState = Utils.castView(Utils.findRequiredView(view, R.id.tv_state_recip, "field 'tvState'"), R.id.tv_state_recip, "field 'tvState'", TextView.class);
        viewHolder.tvDiag = Utils.castView(Utils.findRequiredView(view, R.id.tv_diag_recip, "field 'tvDiag'"), R.id.tv_diag_recip, "field 'tvDiag'", TextView.class);
        viewHolder.tvNum = Utils.castView(Utils.findRequiredView(view, R.id.tv_num_recip, "field 'tvNum'"), R.id.tv_num_recip, "field 'tvNum'", TextView.class);
        viewHolder.tvDrugZy = Utils.castView(Utils.findRequiredView(view, R.id.tv_drugzy_recip, "field 'tvDrugZy'"), R.id.tv_drugzy_recip, "field 'tvDrugZy'", TextView.class);
        // layoutXy is cast to LinearLayout because the adapter adds and removes child views in it.
        viewHolder.layoutXy = Utils.castView(Utils.findRequiredView(view, R.id.layout_xy, "field 'layoutXy'"), R.id.layout_xy, "field 'layoutXy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecipelListAdapter.ViewHolder viewHolder = this.boundHolder;
        if (viewHolder != null) {
            // The reference is cleared first, so a second unbind sees null and throws.
            this.boundHolder = null;
            viewHolder.tvName = null;
            viewHolder.tvTime = null;
            viewHolder.tvState = null;
            viewHolder.tvDiag = null;
            viewHolder.tvNum = null;
            viewHolder.tvDrugZy = null;
            viewHolder.layoutXy = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
