/*
 * Callback for a mark-read request tied to a MsgFragment. It shows that fragment's loading dialog
 * while the request runs and, on success, refreshes the fragment's message list.
 */
package app.doctor.mainlist;

import android.content.Context;
import android.content.Intent;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.fragment.MsgFragment;

import app.im.session.ActionConstants;

/**
 * 类	名：MsgReadCallback
 * 描	述：已读回调
 */
public class MsgReadCallback extends RequestUtils.CallBack<ReturnBase> {

    public final MsgFragment fragment;

    public MsgReadCallback(MsgFragment fragment, Class<ReturnBase> clz, Context context) {
        super(clz, context);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onStart() {
        fragment.showLoadingDialog();
    }

    @Override
    public void onSuccess(ReturnBase obj) {
        // Reloads the list first, then broadcasts imAction so the tabs reload too.
        fragment.msgListFragment.refreshData();
        // The broadcast goes through the fragment's activity, so the fragment must still be
        // attached when the reply arrives.
        fragment.getActivity().sendBroadcast(new Intent(ActionConstants.imAction));
    }
}
