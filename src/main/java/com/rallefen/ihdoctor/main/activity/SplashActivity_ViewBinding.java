/*
 * Looks up iv_splash in the source view as a required ImageView and assigns it to
 * SplashActivity.ivSplash; unbind nulls that field and throws if called a second time.
 */
package com.rallefen.ihdoctor.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivSplash = Utils.castView(Utils.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'"), R.id.iv_splash, "field 'ivSplash'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
  }
}
