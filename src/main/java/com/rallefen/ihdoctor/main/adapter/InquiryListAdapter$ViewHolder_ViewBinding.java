/*
 * Fills the nine view fields of an InquiryListAdapter.ViewHolder from one inflated row and clears
 * them again in unbind. ButterKnife.bind in the ViewHolder constructor creates this binding for
 * each new holder. Each id must therefore exist in view_inquiry_item with the listed view type,
 * and a missing id or wrong type throws while the holder is being created. Field names don't
 * always follow the id: ivHead is read from iv_head_tabhome.
 */
package com.rallefen.ihdoctor.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;

public class InquiryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InquiryListAdapter.ViewHolder target;

  public InquiryListAdapter$ViewHolder_ViewBinding(InquiryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Only the view's type is checked here, so any ImageView subclass under this id is accepted.
    target.ivHead = Utils.castView(Utils.findRequiredView(source, R.id.iv_head_tabhome, "field 'ivHead'"), R.id.iv_head_tabhome, "field 'ivHead'", ImageView.class);
    target.tvDot1 = Utils.castView(Utils.findRequiredView(source, R.id.tv_dot1, "field 'tvDot1'"), R.id.tv_dot1, "field 'tvDot1'", TextView.class);
    target.tvDot2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_dot2, "field 'tvDot2'"), R.id.tv_dot2, "field 'tvDot2'", TextView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVedioSet = Utils.castView(Utils.findRequiredView(source, R.id.tv_vedioset, "field 'tvVedioSet'"), R.id.tv_vedioset, "field 'tvVedioSet'", TextView.class);
    target.tvService = Utils.castView(Utils.findRequiredView(source, R.id.tv_service, "field 'tvService'"), R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivFeverFlag = Utils.castView(Utils.findRequiredView(source, R.id.iv_feverflag, "field 'ivFeverFlag'"), R.id.iv_feverflag, "field 'ivFeverFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    InquiryListAdapter.ViewHolder target = this.target;
    // A second unbind fails here; this.target is nulled before the fields so that the check
    // catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvDot1 = null;
    target.tvDot2 = null;
    target.tvName = null;
    target.tvVedioSet = null;
    target.tvService = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.ivFeverFlag = null;
  }
}
