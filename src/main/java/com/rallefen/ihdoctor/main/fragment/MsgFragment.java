/*
 * Hosts the message tab: it sets up the title bar, embeds a MsgListFragment in fragment_container,
 * and refreshes that list two seconds after either an IM broadcast arrives or the chat receiver
 * reports a system message through AdminChatHandler. The broadcast receiver and the
 * AdminMessageObserver are registered once per fragment instance, guarded by the inherited loaded
 * flag, and removed in onDestroy, so recreating only the view does not register them twice. The
 * title bar's right text marks all chats read through a PUT handled by MsgReadCallback.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import app.util.AppHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.doctor.BaseFragment;
import app.im.session.ActionConstants;
import app.chat.message.AdminMessageObserver;
import app.chat.message.ChatMessageReceiver;
import app.chat.message.dispatch.AdminChatHandler;
import app.util.ApiPaths;
import app.util.Logger;
import app.doctor.mainlist.MsgListFragment;
import app.doctor.mainlist.MsgReadCallback;

public class MsgFragment extends BaseFragment implements AdminChatHandler {

    @BindView(R.id.rl_title_msg)
    public View rlTitle;
    @BindView(R.id.iv_titlebar_back)
    public ImageView ivBack;
    @BindView(R.id.tv_titlebar_title)
    public TextView tvTitle;
    /**
     * Not bound by ButterKnife; it is looked up from rootView in onViewCreated, while the click on
     * that same view is bound to readAll.
     */
    public TextView tvTitleRight;
    /**
     * Set on every onViewCreated, either to the child the fragment manager kept or to a newly
     * added one; the delayed refresh runnables read it.
     */
    public MsgListFragment msgListFragment;

    /**
     * Non-null only once registration has happened, which onDestroy uses to decide whether to
     * unregister.
     */
    public MsgReceiver imReceiver;

    public AdminMessageObserver messageObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.trace("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.trace("onViewCreated");

        // Assigned by hand because this field has no @BindView, so it is only set once the view
        // exists.
        tvTitleRight = rootView.findViewById(R.id.tv_titlebar_right);

        AppHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.b10));
        AppHelper.setTransparentStatusBar(getActivity(), rlTitle);
        if (isNightMode()) {
            AppHelper.setStatusBarLightIcons(getActivity());
        } else {
            AppHelper.setStatusBarDarkIcons(getActivity());
        }
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(R.string.t_mymsg);
        tvTitleRight.setText("全部已读");
        // loaded stays true after the first view creation, so a later onViewCreated on the same
        // instance skips registration and only resolves the list child again.
        if (!loaded) {
            Logger.trace("MsgListFragment");
            imReceiver = new MsgReceiver();
            getActivity().registerReceiver(imReceiver, new IntentFilter(ActionConstants.imAction));
            messageObserver = new AdminMessageObserver(this);
            ChatMessageReceiver.getInstance().addObserver(messageObserver);
        }
        // The list fragment the child fragment manager kept (view recreated, or fragment restored)
        // is reused; only when there is none is a new one added.
        FragmentManager childFragmentManager = getChildFragmentManager();
        msgListFragment = (MsgListFragment) childFragmentManager.findFragmentById(R.id.fragment_container);
        if (msgListFragment == null) {
            msgListFragment = new MsgListFragment();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, msgListFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Set after the child lookup, so the first pass registers the receiver and observer and
        // every later pass does not.
        loaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.trace("onDestroyView");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @OnClick(R.id.tv_titlebar_right)
    public void readAll() {
        // loginRoleId is sent as the string 0; the response is handled by MsgReadCallback, which
        // is given this fragment and ReturnBase.class.
        ParamsBuild paramsBuild = new ParamsBuild(getContext(), ApiPaths.chatsSetReadUrl);
        paramsBuild.addStr("loginRoleId", "0");
        RequestUtils.getInstance(getContext()).put(paramsBuild, new MsgReadCallback(this, ReturnBase.class, getContext()));
    }

    /**
     * Unregistering here rather than in onDestroyView pairs with registration that happens once
     * per instance; the activity is still attached at this point, so getActivity is usable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imReceiver != null) {
            getActivity().unregisterReceiver(imReceiver);
        }
        if (messageObserver != null) {
            ChatMessageReceiver.getInstance().deleteObserver(messageObserver);
        }
    }

    /**
     * This may be called off the main thread, so it hops to the UI thread, where a new Handler
     * binds to the main looper for the delay. isAdded is checked before getActivity, which is null
     * when detached, and again when the delay ends, since the fragment can be removed within those
     * 2000 ms.
     */
    @Override
    public void onSystemMessage(ChatMesRec chatMesRec) {
        Logger.trace("showNewMessage:" + chatMesRec.toString());
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //延迟2秒后刷新列表
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                msgListFragment.refreshData();
                            }
                        }
                    }, 2000);
                }
            });
        }
    }

    /**
     * Inner and non-static, so it holds the fragment. A receiver registered this way gets
     * onReceive on the main thread, so the Handler posts there, and isAdded guards against the
     * fragment having been removed during the delay.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.trace("IMBroadcast");
            //延迟2秒后刷新列表
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        msgListFragment.refreshData();
                    }
                }
            }, 2000);
        }
    }
}
