/*
 * Wraps the login request with LoginActivity's loading dialog and hands a successful LoginBean to
 * LoginActivity.onLoginSuccess. Any other result goes to onError with the server message.
 */
package app.home;

import android.content.Context;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.activity.LoginActivity;
import com.rallefen.ihdoctor.main.bean.LoginBean;

/**
 * 登录回调 (password and SMS code): success stores the session and opens the main screen, otherwise the server's message.
 */
public class LoginCallback extends RequestUtils.CallBack<LoginBean> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity, Class<LoginBean> clz, Context context) {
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
    public void onSuccess(LoginBean bean) {
        // Both a success code and non-null data are required, so a success code with null data is
        // still treated as an error.
        if (ReturnBase.R_CODE_SUCCESS.equals(bean.getCode()) && bean.getData() != null) {
            LoginActivity.onLoginSuccess(activity, bean);
        } else {
            onError(bean.getMsg());
        }
    }
}
