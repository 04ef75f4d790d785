/*
 * Drives the login screen. onCreate picks the header image by organisation id, builds a
 * resend-code countdown bound to the send-code views, and shows or hides the phone-clear icon as
 * the phone field changes. Views are the fields marked with Butter Knife's @BindView.
 * onLoginSuccess is static and takes the activity as an argument. It stores the returned user id
 * and token, then switches to MainActivity and closes this screen.
 */
package com.rallefen.ihdoctor.main.activity;

import android.content.Intent;
import android.os.Bundle;
import app.util.AppHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.main.bean.LoginBean;

import app.doctor.BaseActivity;
import app.util.AppConstants;
import app.util.ResendCodeTimer;
import app.doctor.core.base.prefs.AppPrefs;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_loginTop)
    public ImageView ivLoginTop;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.rl_pwd)
    public RelativeLayout rlPwd;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.iv_pwd_show)
    public ImageView ivPwdShow;
    @BindView(R.id.rl_code)
    public RelativeLayout rlCode;
    @BindView(R.id.et_veri_code)
    public EditText etVeriCode;
    @BindView(R.id.tv_method)
    public TextView tvMethod;
    @BindView(R.id.iv_clear_phone)
    public ImageView ivClearPhone;
    @BindView(R.id.send_forget_code)
    public LinearLayout sendForgetCode;
    @BindView(R.id.ll_forget_pwd)
    public LinearLayout llForgetPwd;
    @BindView(R.id.texttime)
    public TextView texttime;
    @BindView(R.id.texttimenote)
    public TextView texttimenote;

    /**
     * 登录方式
     */
    public int loginType=1;

    public ResendCodeTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header uses ic_login_top_ey only when AppConstants.orgId equals the string "1162",
        // and ic_login_top otherwise. Calling equals on the literal keeps a null orgId from
        // throwing.
        ivLoginTop.setImageResource("1162".equals(AppConstants.orgId)?
                R.mipmap.ic_login_top_ey:R.mipmap.ic_login_top);
        // 120 s resend countdown, ticking every second; LoginStartCallback starts it once the code is sent.
        countDownTimer = new ResendCodeTimer(
                120000L,
                1000L,
                sendForgetCode,
                texttime,
                texttimenote,
                "发送验证码"
        );
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the icon's space, so the phone field does not
                // shift as the icon appears and disappears.
                if (editable.length() > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    public static void onLoginSuccess(final LoginActivity activity, LoginBean loginBean) {
        AppHelper.showToast(activity, "登录成功");
        // loginBean.getData() must be non-null here. The user id and token are both saved before
        // MainActivity is started.
        AppPrefs.setUserId(activity,loginBean.getData().getAuthLoginId());
        AppPrefs.setToken(activity,loginBean.getData().getAuthorization());
        activity.startActivity(new Intent(activity, MainActivity.class));
        // This comes straight after startActivity so the slide animations apply to this switch.
        // finish then removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        activity.overridePendingTransition(R.anim.out_of_left, R.anim.in_form_right);
        activity.finish();

    }
}
