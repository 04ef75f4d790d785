/*
 * Copies the title bar, profile and QR code views out of an inflated layout into fields of a
 * QrCodeActivity, wires its back button, and undoes both in unbind. The constructor resolves each
 * view by id, checks its type and stores it on the target. Every listed id must therefore exist in
 * the source layout with the matching class, or construction throws. Two sets of profile fields
 * are filled: a plain set and a second set with an Img suffix. unbind must come after the
 * constructor and may run only once.
 */
package com.rallefen.ihdoctor.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.view.RImageView;

public class QrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which nulls it first, so a null here means the bindings
   * were already cleared.
   */
  public QrCodeActivity target;

  /**
   * Kept only so unbind can detach the back button's click listener.
   */
  public View viewTitlebarBack;

  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // TextView; the quoted text only names the field in those messages.
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitle'"), R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.castView(Utils.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitleRight'"), R.id.tv_titlebar_right, "field 'tvTitleRight'", TextView.class);
    target.ivHead = Utils.castView(Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'", RImageView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJob = Utils.castView(Utils.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvDept = Utils.castView(Utils.findRequiredView(source, R.id.tv_dept, "field 'tvDept'"), R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.tvOrg = Utils.castView(Utils.findRequiredView(source, R.id.tv_org, "field 'tvOrg'"), R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.ivQrCode = Utils.castView(Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrCode'"), R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
    target.ivHeadImg = Utils.castView(Utils.findRequiredView(source, R.id.iv_headimg, "field 'ivHeadImg'"), R.id.iv_headimg, "field 'ivHeadImg'", RImageView.class);
    target.tvNameImg = Utils.castView(Utils.findRequiredView(source, R.id.tv_nameimg, "field 'tvNameImg'"), R.id.tv_nameimg, "field 'tvNameImg'", TextView.class);
    target.tvJobImg = Utils.castView(Utils.findRequiredView(source, R.id.tv_jobimg, "field 'tvJobImg'"), R.id.tv_jobimg, "field 'tvJobImg'", TextView.class);
    target.tvDeptImg = Utils.castView(Utils.findRequiredView(source, R.id.tv_deptimg, "field 'tvDeptImg'"), R.id.tv_deptimg, "field 'tvDeptImg'", TextView.class);
    target.tvOrgImg = Utils.castView(Utils.findRequiredView(source, R.id.tv_orgimg, "field 'tvOrgImg'"), R.id.tv_orgimg, "field 'tvOrgImg'", TextView.class);
    target.ivQrCodeImg = Utils.castView(Utils.findRequiredView(source, R.id.iv_qrcodeimg, "field 'ivQrCodeImg'"), R.id.iv_qrcodeimg, "field 'ivQrCodeImg'", ImageView.class);
    target.layoutShareImg = Utils.castView(Utils.findRequiredView(source, R.id.layout_shareimg, "field 'layoutShareImg'"), R.id.layout_shareimg, "field 'layoutShareImg'", LinearLayout.class);
    // The "method 'back'" text is used only in the missing-view message; the listener below calls
    // target.finish() directly.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "method 'back'");
    viewTitlebarBack = view;
    // DebouncingOnClickListener ignores clicks that follow the first one too quickly, so a fast
    // double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvJob = null;
    target.tvDept = null;
    target.tvOrg = null;
    target.ivQrCode = null;
    target.ivHeadImg = null;
    target.tvNameImg = null;
    target.tvJobImg = null;
    target.tvDeptImg = null;
    target.tvOrgImg = null;
    target.ivQrCodeImg = null;
    target.layoutShareImg = null;

    // Clearing the listener releases the anonymous click handler, which still references the
    // activity through the captured target.
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
  }
}
