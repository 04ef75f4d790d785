/*
 * Binds MsgFragment's title bar views and routes debounced clicks on tv_titlebar_right to readAll.
 * unbind, which may run only once, nulls those fields and removes the listener, since the listener
 * captures the fragment.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;

public class MsgFragment_ViewBinding implements Unbinder {
  public MsgFragment target;

  public View readAllView;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredView(source, R.id.rl_title_msg, "field 'rlTitle'");
    target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_titlebar_back, "field 'ivBack'"), R.id.iv_titlebar_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitle'"), R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    View view;
    // Only this view's click is bound here; the fragment's tvTitleRight field is filled by its own
    // findViewById lookup.
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right, "method 'readAll'");
    readAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind finds target null and throws rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;

    readAllView.setOnClickListener(null);
    readAllView = null;
  }
}
