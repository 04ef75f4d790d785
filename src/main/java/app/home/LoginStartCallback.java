/*
 * Callback for the verification-code request. It shows LoginActivity's loading dialog during the
 * call, and on the success code it shows a sent toast and starts activity.countDownTimer.
 */
package app.home;

import android.content.Context;
import app.util.AppHelper;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.activity.LoginActivity;

/**
 * 发送验证码回调: on success the resend button counts down 120 s.
 */
public class LoginStartCallback extends RequestUtils.CallBack<ReturnBase> {

    public final LoginActivity activity;

    public LoginStartCallback(LoginActivity activity, Class<ReturnBase> clz, Context context) {
        super(clz, context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(ReturnBase bean) {
        if (ReturnBase.R_CODE_SUCCESS.equals(bean.getCode())) {
            AppHelper.showToast(activity, "验证码已发送");
            // Started only on the success code, so a failed send never starts the countdown.
            activity.countDownTimer.start();
        } else {
            onError(bean.getMsg());
        }
    }
}
