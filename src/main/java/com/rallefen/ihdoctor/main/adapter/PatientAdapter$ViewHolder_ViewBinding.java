/*
 * Attaches the avatar, name, time and description views of a patient list row to the
 * PatientAdapter.ViewHolder fields, and detaches them later. It is built by ButterKnife.bind from
 * the holder's constructor. Like the other holders' bindings, unbind works once and throws on a
 * second call.
 */
package com.rallefen.ihdoctor.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rallefen.eydoctor.R;

import butterknife.internal.Utils;

public class PatientAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PatientAdapter.ViewHolder boundHolder;

    /**
     * A missing id or a view of the wrong class throws here, with the quoted field name in the
     * message.
     */
    public PatientAdapter$ViewHolder_ViewBinding(PatientAdapter.ViewHolder viewHolder, View view) {
        this.boundHolder = viewHolder;
        viewHolder.ivHead = Utils.castView(Utils.findRequiredView(view, R.id.iv_head_tabpatient, "field 'ivHead'"), R.id.iv_head_tabpatient, "field 'ivHead'", ImageView.class);
        viewHolder.tvName = Utils.castView(Utils.findRequiredView(view, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
        viewHolder.tvTime = Utils.castView(Utils.findRequiredView(view, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'", TextView.class);
        viewHolder.tvDesc = Utils.castView(Utils.findRequiredView(view, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        PatientAdapter.ViewHolder viewHolder = this.boundHolder;
        if (viewHolder != null) {
            // The reference is dropped before the fields, which is what makes a repeated unbind
            // fail below.
            this.boundHolder = null;
            viewHolder.ivHead = null;
            viewHolder.tvName = null;
            viewHolder.tvTime = null;
            viewHolder.tvDesc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
