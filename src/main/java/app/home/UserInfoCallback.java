/*
 * Handles the reply to the logged-in user's info request. The loading dialog shows on start and
 * hides on finish. A successful reply is stored in MApplication.loginUserInfo, IM login starts
 * with the user's two signatures, and the home tab is checked once. A reply with a failing code or
 * no data goes to onError with its message instead, and nothing is stored.
 */
package app.home;

import android.content.Context;
import android.widget.RadioButton;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.activity.MainActivity;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import app.im.session.ImLoginCallback;
import app.im.session.ImSessionManager;

/**
 * 用户信息回调: keeps the user for the whole app, logs in to IM and shows the first tab.
 */
public class UserInfoCallback extends RequestUtils.CallBack<LoginUserInfo> {

    public final MainActivity activity;

    public UserInfoCallback(MainActivity activity, Class<LoginUserInfo> clz, Context context) {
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
    public void onSuccess(LoginUserInfo info) {
        // Both checks run before any data is read, so getData() below is never null.
        if (!ReturnBase.R_CODE_SUCCESS.equals(info.getCode()) || info.getData() == null) {
            onError(info.getMsg());
            return;
        }
        MApplication.loginUserInfo = info;
        V2TIMManager.getInstance().login(info.getData().getUserIdSign(), info.getData().getImUserSign(),
                new ImLoginCallback(ImSessionManager.instance));
        // tabsReady limits tab selection to the first successful reply for this activity, even
        // when the user info is loaded again later.
        if (!activity.tabsReady) {
            activity.tabsReady = true;
            // setChecked reports the change once (RadioGroup.check reports it twice), and a tab
            // the user already chose stays.
            if (activity.tabGroup.getCheckedRadioButtonId() == -1) {
                ((RadioButton) activity.findViewById(R.id.rbtn_home)).setChecked(true);
            }
        }
    }
}
