/*
 * Looks up the login screen's views inside a given root view, stores them in the activity's fields
 * and attaches click handlers that drive the screen. The handlers clear the phone field, toggle
 * password visibility, switch between password and SMS-code login, request an SMS code, submit the
 * login, and open the forgot-password flow and two web pages. All handlers read and write the
 * activity passed to the constructor, chiefly its input fields and its loginType, which decides
 * both the visible input panel and the request the login button sends. Network calls go through
 * RequestUtils with a ParamsBuild holding the endpoint and parameters, and their results go to a
 * callback that is given the activity. unbind must be called once, after construction, to drop
 * these references.
 */
package com.rallefen.ihdoctor.main.activity;

import android.content.Intent;
import app.util.AppHelper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ainemo.sdk.utils.Base64Utils;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.activity.WebBrowserActivity;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.bean.LoginBean;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.util.ApiPaths;
import app.util.AppConstants;
import app.home.LoginCallback;
import app.home.LoginStartCallback;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in and whose methods the listeners call; unbind sets this to
   * null, which is also how a second unbind is detected.
   */
  public LoginActivity target;
  /**
   * This and the other View fields below hold the clickable views only so that unbind can remove
   * their listeners.
   */
  public View clearPhoneView;

  public View pwdShowView;

  public View sendCodeView;

  public View methodView;

  public View forgetPwdView;

  public View loginView;

  public View pactView;

  public View privacyView;

  /**
   * findRequiredView throws when an id is missing from source, and its message names the field or
   * method given in the string; castView likewise fails when the view is not of the requested
   * class. Listeners read target's fields when clicked, not when created, so a handler may use
   * fields that are bound further down.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_login, "field 'tvTitle'"), R.id.tv_title_login, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.castView(Utils.findRequiredView(source, R.id.et_phone_login, "field 'etPhone'"), R.id.et_phone_login, "field 'etPhone'", EditText.class);
    // Reused as a temporary for each clickable view, which is stored both in the activity field
    // and in this binding's own field.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clearphone_login, "field 'ivClearPhone' and method 'phoneClear'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clearphone_login, "field 'ivClearPhone'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the phone text is emptied; the password and code fields keep their contents.
        target.etPhone.setText("");
      }
    });

    target.rlPwd = Utils.castView(Utils.findRequiredView(source, R.id.rl_pwd_login, "field 'rlPwd'"), R.id.rl_pwd_login, "field 'rlPwd'", RelativeLayout.class);
    target.etPwd = Utils.castView(Utils.findRequiredView(source, R.id.et_pwd_login, "field 'etPwd'"), R.id.et_pwd_login, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_show_login, "field 'ivPwdShow' and method 'pwdShow'");
    target.ivPwdShow = Utils.castView(view, R.id.iv_pwd_show_login, "field 'ivPwdShow'", ImageView.class);
    pwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD is 0x90 and TYPE_TEXT_VARIATION_PASSWORD is 0x80,
          // so after the else branch sets 0x90 | 0x80 = 0x90 this equality holds and the next
          // click hides the text again. After hiding, the type is 0x80, so the following click
          // shows it.
          if (EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == target.etPwd.getInputType()) {
              target.etPwd.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
              target.etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
              target.ivPwdShow.setImageResource(R.mipmap.ic_pwd_hiden);
          } else {
              target.etPwd.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
              // HideReturnsTransformationMethod displays the characters as typed, while the
              // PasswordTransformationMethod above masks them.
              target.etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
              target.ivPwdShow.setImageResource(R.mipmap.ic_pwd_show);
          }
          // Places the cursor after the last character, since changing the input type and
          // transformation can move it.
          target.etPwd.setSelection(target.etPwd.getText().toString().length());
      }
    });

    target.rlCode = Utils.castView(Utils.findRequiredView(source, R.id.rl_vericode_login, "field 'rlCode'"), R.id.rl_vericode_login, "field 'rlCode'", RelativeLayout.class);
    target.etVeriCode = Utils.castView(Utils.findRequiredView(source, R.id.et_vericode_login, "field 'etVeriCode'"), R.id.et_vericode_login, "field 'etVeriCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_forget_code, "field 'sendForgetCode' and method 'sendCode'");
    target.sendForgetCode = Utils.castView(view, R.id.send_forget_code, "field 'sendForgetCode'", LinearLayout.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Trimmed first, so input of only spaces counts as empty.
          String phone = target.etPhone.getText().toString().trim();

          if (TextUtils.isEmpty(phone)) {
              AppHelper.showToast(target, "请输入手机号");
          } else {
              // Pattern.matches must match the whole string, so this accepts exactly 11 digits
              // starting with 1. For example, "13800000000" passes, while "1380000000" (10 digits)
              // or "23800000000" is rejected.
              boolean invalidPhone = TextUtils.isEmpty(phone) ? true : !Pattern.matches("^1[\\d]{10}", phone);
              if (invalidPhone) {
                  AppHelper.showToast(target, "手机号格式不正确");
              } else {

                  // Sends a GET to loginSmsUrl with the phone as telNo and useType "1". The
                  // response is parsed as ReturnBase and handed to LoginStartCallback.
                  ParamsBuild paramsBuild = new ParamsBuild(target, ApiPaths.loginSmsUrl);
                  paramsBuild.addStr("telNo", phone);
                  paramsBuild.addStr("useType", "1");
                  RequestUtils.getInstance(target).get(paramsBuild, new LoginStartCallback(target, ReturnBase.class, target));
              }

          }
      }
    });

    target.texttime = Utils.castView(Utils.findRequiredView(source, R.id.text_time, "field 'texttime'"), R.id.text_time, "field 'texttime'", TextView.class);
    target.texttimenote = Utils.castView(Utils.findRequiredView(source, R.id.text_time_note, "field 'texttimenote'"), R.id.text_time_note, "field 'texttimenote'", TextView.class);
    target.ivLoginTop = Utils.castView(Utils.findRequiredView(source, R.id.iv_login_top, "field 'ivLoginTop'"), R.id.iv_login_top, "field 'ivLoginTop'", ImageView.class);
    target.llForgetPwd = Utils.castView(Utils.findRequiredView(source, R.id.ll_forgetpwd_login, "field 'llForgetPwd'"), R.id.ll_forgetpwd_login, "field 'llForgetPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_method_login, "field 'tvMethod' and method 'methodLogin'");
    target.tvMethod = Utils.castView(view, R.id.tv_method_login, "field 'tvMethod'", TextView.class);
    methodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // 1 = password login, 2 = SMS code login
          if (target.loginType == 1) { //切换短信验证码
              // The code panel replaces the password panel with GONE, while the forgot-password
              // row becomes INVISIBLE and so keeps its layout space. Any loginType other than 1 or
              // 2 makes this click do nothing.
              target.loginType = 2;

              target.rlPwd.setVisibility(View.GONE);
              target.rlCode.setVisibility(View.VISIBLE);
              target.llForgetPwd.setVisibility(View.INVISIBLE);

              target.tvTitle.setText("手机验证码登录");
              target.tvMethod.setText("账号密码登录");
          } else if (target.loginType == 2) { //切换账号密码登录
              target.loginType = 1;

              target.rlPwd.setVisibility(View.VISIBLE);
              target.rlCode.setVisibility(View.GONE);
              target.llForgetPwd.setVisibility(View.VISIBLE);

              target.tvTitle.setText("账号密码登录");
              target.tvMethod.setText("手机号验证码登录");
          }
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_forgetpwd_login, "method 'forgetPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Opens the Flutter route "/setPassWord" with a title and pushType 1 as arguments.
          HashMap<String, Object> params = new HashMap<>();
          params.put("titleStr", "忘记密码");
          params.put("pushType", 1);
          FlutterMainActivity.start(target, "/setPassWord", params);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Same phone checks as the send-code handler, in the same order: empty, then format,
          // then the field required by the current login type.
          String phone = target.etPhone.getText().toString().trim();

          if (TextUtils.isEmpty(phone)) {
              AppHelper.showToast(target, "请输入手机号");
          } else {
              boolean invalidPhone = TextUtils.isEmpty(phone) ? true : !Pattern.matches("^1[\\d]{10}", phone);
              if (invalidPhone) {
                  AppHelper.showToast(target, "手机号格式不正确");
              } else {
                  // Only loginType 1 takes the password path; every other value falls through to
                  // the SMS-code branch.
                  if (target.loginType == 1) { //账号密码登陆
                      String pwd = target.etPwd.getText().toString().trim();
                      if (TextUtils.isEmpty(pwd)) {
                          AppHelper.showToast(target, "请输入登录密码");
                      } else {
                              String enString = null;
                              // The password is encrypted with AES in ECB mode with PKCS5 padding,
                              // using this string's bytes in the platform charset as the key. AES
                              // accepts only 16, 24 or 32 key bytes; any other length makes init
                              // throw InvalidKeyException.
                              String PASSWORD_ENC_SECRET = "YOUR_AES_KEY_16B";
                              byte[] enCodeFormat = PASSWORD_ENC_SECRET.getBytes();
                              SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
                              try {
                                  Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                                  cipher.init(Cipher.ENCRYPT_MODE, key);
                                  // PKCS5 padding rounds up to whole 16-byte blocks. A 6-byte
                                  // password gives 16 bytes of ciphertext, a 16-byte one gives 32,
                                  // and 16 bytes become 24 Base64 characters.
                                  byte[] onCiphering = cipher.doFinal(pwd.getBytes());
                                  enString = Base64Utils.encode(onCiphering, "");
                              } catch (NoSuchAlgorithmException e) {
                                  e.printStackTrace();
                              } catch (NoSuchPaddingException e) {
                                  e.printStackTrace();
                              } catch (BadPaddingException e) {
                                  e.printStackTrace();
                              } catch (IllegalBlockSizeException e) {
                                  e.printStackTrace();
                              } catch (InvalidKeyException e) {
                                  e.printStackTrace();
                              }

                          // The fixed appId, platform, orgId and terminalType values are shared
                          // with the SMS branch; only the credential fields differ. The request is
                          // posted with postString, and the reply is parsed into LoginBean by
                          // LoginCallback.
                          ParamsBuild paramsBuild = new ParamsBuild(target, ApiPaths.loginCheckUrl);
                          paramsBuild.addStr("appId", "1");
                          paramsBuild.addStr("platform", "2");
                          paramsBuild.addStr("orgId", AppConstants.orgId);
                          paramsBuild.addStr("terminalType", "2");
                          paramsBuild.addStr("username", phone);
                          paramsBuild.addStr("password", enString);

                          RequestUtils.getInstance(target).postString(paramsBuild, new LoginCallback(target, LoginBean.class, target));
                      }
                  } else { //短信验证码登录
                      // The verification code is only checked for being non-empty; its length and
                      // format are left to the server.
                      String verifyCode = target.etVeriCode.getText().toString().trim();
                      if (TextUtils.isEmpty(verifyCode)) {
                          AppHelper.showToast(target, "请输入短信验证码");
                      } else {
                          ParamsBuild paramsBuild = new ParamsBuild(target, ApiPaths.smsLoginUrl);
                          paramsBuild.addStr("appId", "1");
                          paramsBuild.addStr("platform", "2");
                          paramsBuild.addStr("orgId", AppConstants.orgId);
                          paramsBuild.addStr("terminalType", "2");
                          paramsBuild.addStr("phoneNumber", phone);
                          paramsBuild.addStr("verificationCode", verifyCode);
                          RequestUtils.getInstance(target).postString(paramsBuild, new LoginCallback(target, LoginBean.class, target));

                      }
                  }
              }
          }
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_pact_login, "method 'pact'");
    pactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Opens the in-app browser on the service agreement page, with the organisation id
          // appended as the only query parameter.
          Intent intent = new Intent(target, WebBrowserActivity.class);
          intent.putExtra("extra.title", "服务协议");
          intent.putExtra("extra.url", ApiPaths.serviceProtocolUrl + "?orgId=" + AppConstants.orgId);
          target.startActivity(intent);
          // Called right after startActivity so that the custom enter and exit animations apply to
          // this transition.
          target.overridePendingTransition(R.anim.out_of_left, R.anim.in_form_right);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_privacy_login, "method 'privacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Same flow as the agreement link, but it targets the privacy policy URL.
          Intent intent = new Intent(target, WebBrowserActivity.class);
          intent.putExtra("extra.title", "隐私政策");
          intent.putExtra("extra.url", ApiPaths.privacyPolicyUrl + "?orgId=" + AppConstants.orgId);
          target.startActivity(intent);
          target.overridePendingTransition(R.anim.out_of_left, R.anim.in_form_right);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local variable before the field is cleared, so the activity's fields can still
    // be reset below.
    LoginActivity target = this.target;
    // Guards against a second call: the first call leaves target null, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.ivClearPhone = null;
    target.rlPwd = null;
    target.etPwd = null;
    target.ivPwdShow = null;
    target.rlCode = null;
    target.etVeriCode = null;
    target.sendForgetCode = null;
    target.texttime = null;
    target.texttimenote = null;
    target.ivLoginTop = null;
    target.llForgetPwd = null;
    target.tvMethod = null;

    // The anonymous listeners capture the activity through target; removing them means the views
    // no longer reach it through this binding.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    pwdShowView.setOnClickListener(null);
    pwdShowView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    methodView.setOnClickListener(null);
    methodView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    pactView.setOnClickListener(null);
    pactView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
