/*
 * Refreshes MainActivity's bottom-tab indicators from a TabMsgNum response. onSuccess fills two
 * numeric badges through badge and toggles two plain dots. The empty onError override drops
 * failures, leaving the previous state on screen.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.activity.MainActivity;
import com.rallefen.ihdoctor.main.bean.TabMsgNum;

/**
 * 底部标签未读数回调: consult-room and message counts as badges, patients and prescriptions as dots.
 */
public class UnreadCountCallback extends RequestUtils.CallBack<TabMsgNum> {

    public final MainActivity activity;

    public UnreadCountCallback(MainActivity activity, Class<TabMsgNum> clz, Context context) {
        super(clz, context);
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // Badges only: a failed refresh keeps the last counts quietly.
    }

    @Override
    public void onSuccess(TabMsgNum bean) {
        // A non-success code or null data returns early, so every badge and dot keeps its earlier
        // state.
        if (!ReturnBase.R_CODE_SUCCESS.equals(bean.getCode()) || bean.getData() == null) {
            return;
        }
        TabMsgNum.DataBean data = bean.getData();
        badge(activity.lyConsultRoomNum, activity.tvConsultRoomNum, data.getConsultNum());
        badge(activity.lyMsgNum, activity.tvMsgNum, data.getMsgNum());
        // Patient and prescription counts only switch a dot on or off and never show a number.
        activity.viewPt.setVisibility(data.getPatientNum() > 0 ? View.VISIBLE : View.GONE);
        activity.viewRe.setVisibility(data.getRecipeNum() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the badge for zero or negative counts and caps the text: 5 shows "5", while 150 shows
     * "99+". The text is set even when the badge is hidden.
     */
    static void badge(LinearLayout layout, TextView text, int num) {
        layout.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        text.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
