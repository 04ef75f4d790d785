/*
 * Fills and clears the three view fields of an input-more row holder: the constructor looks up
 * each view by id in the row's root, casts it to its declared widget type and stores it on the
 * holder, and unbind sets those fields back to null.
 */
package com.rallefen.ihdoctor.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rallefen.eydoctor.R;

import butterknife.internal.Utils;

public class ChatInputMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public ChatInputMoreAdapter.ViewHolder target;

  public ChatInputMoreAdapter$ViewHolder_ViewBinding(ChatInputMoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.castView(Utils.findRequiredView(source, R.id.iv_logo_inputmore, "field 'ivLogo'"), R.id.iv_logo_inputmore, "field 'ivLogo'", ImageView.class);
    target.tvItem = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_inputmore, "field 'tvItem'"), R.id.tv_title_inputmore, "field 'tvItem'", TextView.class);
    target.tvNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_num_inputmore, "field 'tvNum'"), R.id.tv_num_inputmore, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatInputMoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvItem = null;
    target.tvNum = null;
  }
}
