/*
 * Connects MineFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, casts it into the fragment's public field, and installs
 * debouncing listeners that call the fragment's handler methods. Views that carry a click are also
 * kept in this object's own fields so that unbind can remove their listeners later. unbind may run
 * once; afterwards the fragment's view fields are null and the listeners, which capture the
 * fragment, no longer reach it.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.view.RImageView;

/**
 * Holds the fragment until unbind; a non-null target is what marks the bindings as live.
 */
public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment target;

  /**
   * There is one field per clickable view, including views also stored on the fragment, so unbind
   * can detach each listener after it has already nulled the fragment's own fields.
   */
  public View applyListView;

  public View mineYkcfjView;

  public View orgBindView;

  public View mineHbjlView;

  public View settingView;

  public View headView;

  public View basicInfoView;

  public View fastApplyView;

  public View serviceView;

  public View guideView;

  public View loginPhoneView;

  public View setPasswordView;

  public View permissionView;

  public View connectView;

  public View qrCodeView;

  /**
   * Must run on the UI thread with the inflated root as source; findRequiredView throws if an id
   * is absent, so every id here has to exist in the fragment's layout, and castView throws if the
   * view found is not of the field's type.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.imageDoctorHead = Utils.castView(Utils.findRequiredView(source, R.id.image_doctor_head, "field 'imageDoctorHead'"), R.id.image_doctor_head, "field 'imageDoctorHead'", RImageView.class);
    target.tvDocName = Utils.castView(Utils.findRequiredView(source, R.id.tv_doc_name, "field 'tvDocName'"), R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDocZcname = Utils.castView(Utils.findRequiredView(source, R.id.tv_doc_ysname, "field 'tvDocZcname'"), R.id.tv_doc_ysname, "field 'tvDocZcname'", TextView.class);
    target.tvDocDecpname = Utils.castView(Utils.findRequiredView(source, R.id.tv_doc_decpname, "field 'tvDocDecpname'"), R.id.tv_doc_decpname, "field 'tvDocDecpname'", TextView.class);
    target.tvPhone = Utils.castView(Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'", TextView.class);
    // viewDot is declared as a plain View on the fragment, so it is assigned without a cast.
    target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.llMineHr = Utils.castView(Utils.findRequiredView(source, R.id.ll_mine_hr, "field 'llMineHr'"), R.id.ll_mine_hr, "field 'llMineHr'", LinearLayout.class);
    // One local is reused for each clickable view; it is stored into the matching field before the
    // next lookup overwrites it.
    View view;
    // This row is both a field and a click target, so the same view goes into llApplyList on the
    // fragment and into applyListView here.
    view = Utils.findRequiredView(source, R.id.ll_apply_list, "field 'llApplyList' and method 'clickApplyList'");
    target.llApplyList = Utils.castView(view, R.id.ll_apply_list, "field 'llApplyList'", LinearLayout.class);
    applyListView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, which keeps a quick double tap from opening two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickApplyList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_ykcfj, "field 'llMineYkcfj' and method 'clickMineYkcfj'");
    target.llMineYkcfj = Utils.castView(view, R.id.ll_mine_ykcfj, "field 'llMineYkcfj'", LinearLayout.class);
    mineYkcfjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMineYkcfj();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_org_bind, "field 'llOrgBind' and method 'clickToOrgBind'");
    target.llOrgBind = Utils.castView(view, R.id.ll_org_bind, "field 'llOrgBind'", LinearLayout.class);
    orgBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToOrgBind();
      }
    });
    target.tvOrgName = Utils.castView(Utils.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'"), R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_hbjl, "field 'llMineHbjl' and method 'clickMineHbjl'");
    target.llMineHbjl = Utils.castView(view, R.id.ll_mine_hbjl, "field 'llMineHbjl'", LinearLayout.class);
    mineHbjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMineHbjl();
      }
    });
    // From here on the views carry only a click and are written just to this object, not to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'clickToSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToSetting();
      }
    });
    // The head frame and the basic-info row get separate listeners that call the same
    // clickToBasicInfo, so each needs its own field for unbind.
    view = Utils.findRequiredView(source, R.id.fl_picdoctor_head, "method 'clickToBasicInfo'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToBasicInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_basicInfo, "method 'clickToBasicInfo'");
    basicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToBasicInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fastapply, "method 'clickToFastApply'");
    fastApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToFastApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'clickToService'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToService();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide, "method 'clickToGuide'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_phone, "method 'clickToLoginPhone'");
    loginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToLoginPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setPassword, "method 'clickTosetPassword'");
    setPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTosetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission, "method 'clickToPermision'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToPermision();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect, "method 'clickToConnect'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'clickToQrCode'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToQrCode();
      }
    });
  }

  /**
   * Takes target and nulls it before anything else, so a second call throws instead of touching
   * the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy while the
    // fragment itself lives on.
    target.imageDoctorHead = null;
    target.tvDocName = null;
    target.tvDocZcname = null;
    target.tvDocDecpname = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.viewDot = null;
    target.llMineHr = null;
    target.llApplyList = null;
    target.llMineYkcfj = null;
    target.llOrgBind = null;
    target.tvOrgName = null;
    target.llMineHbjl = null;

    // Each listener holds the fragment through the captured target, so it is detached before the
    // view reference is dropped.
    applyListView.setOnClickListener(null);
    applyListView = null;
    mineYkcfjView.setOnClickListener(null);
    mineYkcfjView = null;
    orgBindView.setOnClickListener(null);
    orgBindView = null;
    mineHbjlView.setOnClickListener(null);
    mineHbjlView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    headView.setOnClickListener(null);
    headView = null;
    basicInfoView.setOnClickListener(null);
    basicInfoView = null;
    fastApplyView.setOnClickListener(null);
    fastApplyView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    setPasswordView.setOnClickListener(null);
    setPasswordView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
  }
}
