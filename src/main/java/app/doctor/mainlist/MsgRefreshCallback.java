/*
 * Callback for the PUT sent by MsgListFragment.sendRead, holding the list fragment to refresh once
 * the server confirms. onStart and onFinish are empty, so the request runs without a loading
 * dialog.
 */
package app.doctor.mainlist;

import android.content.Context;
import android.content.Intent;

import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.im.session.ActionConstants;

/**
 * 类	名：MsgRefreshCallback
 * 描	述：标记已读后刷新消息列表
 */
public class MsgRefreshCallback extends RequestUtils.CallBack<ReturnBase> {

    public final MsgListFragment fragment;

    public MsgRefreshCallback(MsgListFragment fragment, Class<ReturnBase> clz, Context context) {
        super(clz, context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ReturnBase obj) {
        // Reloads the list, then broadcasts imAction so the tabs reload too.
        fragment.refreshData();
        fragment.getActivity().sendBroadcast(new Intent(ActionConstants.imAction));
    }

    @Override
    public void onFinish() {}

    @Override
    public void onStart() {}
}
