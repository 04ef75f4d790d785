/*
 * Attaches the five views of a message list row to the matching MsgAdapter.ViewHolder fields, and
 * detaches them later. The holder's constructor calls ButterKnife.bind, which builds this object
 * from the holder and its row view. After that, unbind may run once; a second call throws.
 */
package com.rallefen.ihdoctor.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rallefen.eydoctor.R;

import butterknife.internal.Utils;

public class MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MsgAdapter.ViewHolder boundHolder;

    /**
     * Each lookup searches the row view for the id and casts the result to the field's type. The
     * quoted field name only labels the exception thrown when the id is missing or the view has
     * another type.
     */
    public MsgAdapter$ViewHolder_ViewBinding(MsgAdapter.ViewHolder viewHolder, View view) {
        this.boundHolder = viewHolder;
        viewHolder.ivHead = Utils.castView(Utils.findRequiredView(view, R.id.iv_head_tabmsg, "field 'ivHead'"), R.id.iv_head_tabmsg, "field 'ivHead'", ImageView.class);
        viewHolder.tvTitle = Utils.castView(Utils.findRequiredView(view, R.id.tv_title_msgitem, "field 'tvTitle'"), R.id.tv_title_msgitem, "field 'tvTitle'", TextView.class);
        viewHolder.tvUnRead = Utils.castView(Utils.findRequiredView(view, R.id.tv_unread_msgitem, "field 'tvUnRead'"), R.id.tv_unread_msgitem, "field 'tvUnRead'", TextView.class);
        viewHolder.tvTime = Utils.castView(Utils.findRequiredView(view, R.id.tv_time_msgitem, "field 'tvTime'"), R.id.tv_time_msgitem, "field 'tvTime'", TextView.class);
        viewHolder.tvDesc = Utils.castView(Utils.findRequiredView(view, R.id.tv_desc_msgitem, "field 'tvDesc'"), R.id.tv_desc_msgitem, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgAdapter.ViewHolder viewHolder = this.boundHolder;
        if (viewHolder != null) {
            // The holder reference is cleared before the fields, so any later unbind finds null
            // and reaches the exception below.
            this.boundHolder = null;
            viewHolder.ivHead = null;
            viewHolder.tvTitle = null;
            viewHolder.tvUnRead = null;
            viewHolder.tvTime = null;
            viewHolder.tvDesc = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
