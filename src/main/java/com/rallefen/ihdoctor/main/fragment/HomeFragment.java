/*
 * Drives the doctor home screen, which has a header showing consultation settings and a child list
 * that switches between two InquiryListFragment instances. onViewCreated does its main setup once
 * per fragment instance, guarded by loaded: it registers an IM broadcast receiver, installs the
 * default list and adds a tab listener that replaces that list. Each onResume works out
 * hasServiceRole again from the logged-in user's roles, then fetches the service settings and
 * refreshes the current list. IM broadcasts trigger the same refresh two seconds later. Clicks on
 * the price labels or the settings icon go through serviceSet, which hasServiceRole gates.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;
import com.rallefen.ihdoctor.main.bean.ServiceSetBean;

import app.doctor.BaseFragment;
import app.util.ApiPaths;
import app.util.ImageLoader;
import app.util.Logger;
import app.im.session.ActionConstants;
import app.doctor.mainlist.InquiryListFragment;

import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.group_tabswitch_home) public RadioGroup groupTab;
    @BindView(R.id.tv_docconsultroom_home) public TextView tvConsultRoom;
    @BindView(R.id.tv_imgtext_diag_home) public TextView tvImagText;
    @BindView(R.id.tv_phone_diag_home) public TextView tvPhone;
    @BindView(R.id.tv_video_diag_home) public TextView tvVideo;
    @BindView(R.id.tv_todaynum_home) public TextView tvTodayNum;
    @BindView(R.id.tv_receptiontime_home) public TextView tvReceptionTime;
    @BindView(R.id.tv_waitingnum_home) public TextView tvWaitingNum;
    @BindView(R.id.tv_receivingnum_home) public TextView tvReceivingNum;
    @BindView(R.id.iv_logo_home) public ImageView ivLogoHome;
    /**
     * Points at the list most recently put into layout_content; each tab switch replaces it with a
     * new instance, and onResume and the IM receiver refresh whichever one it holds.
     */
    public InquiryListFragment consultListFragment;
    /**
     * Set again on every onResume and read by serviceSet; it stays false until the first onResume
     * runs.
     */
    public boolean hasServiceRole = false;
    public ImageLoader imageLoader;
    //监听IM发来的消息
    public ImBroadcastReceiver imReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in the first onViewCreated, so this check skips
        // unregistering when that never happened.
        if (imReceiver != null) {
            getActivity().unregisterReceiver(imReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<LoginUserInfo.DataBean.DocRolesBean> docRolesBeans;
        // Reset first, so a role removed since the last resume no longer grants access.
        hasServiceRole = false;
        // A missing user or missing data both give a null role list, which leaves hasServiceRole
        // false.
        if (MApplication.loginUserInfo != null && MApplication.loginUserInfo.getData() != null) {
            docRolesBeans = MApplication.loginUserInfo.getData().getDocRoles();
        } else {
            docRolesBeans = null;
        }
        if (docRolesBeans != null) {
            for (LoginUserInfo.DataBean.DocRolesBean docRolesBean : docRolesBeans) {
                // Any one role with id 22 is enough; the loop does not stop early, so duplicate
                // roles are harmless.
                if (docRolesBean.getDoctorroleId() == 22) {
                    hasServiceRole = true;
                }
            }
        }
        refreshServiceSet();
        if (consultListFragment != null) {
            consultListFragment.refreshData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status bar setup and the image loader run on every view creation, outside the loaded
        // guard below.
        AppHelper.setTransparentStatusBar(getActivity(), rootView.findViewById(R.id.rl_container_tabme));
        AppHelper.setStatusBarLightIcons(getActivity());
        //图片
        imageLoader = new ImageLoader(getContext(), 2);
        // Guards one-time setup: the receiver is registered and the default list installed only on
        // the first view creation of this fragment instance.
        if (!loaded) {
            imReceiver = new ImBroadcastReceiver();
            getActivity().registerReceiver(imReceiver, new IntentFilter(ActionConstants.imAction));
            //默认展示待接诊列表
            consultListFragment = InquiryListFragment.newInstance("2");
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
            beginTransaction.replace(R.id.layout_content, consultListFragment);
            beginTransaction.commit();
            // Each switch builds a fresh InquiryListFragment instead of reusing the previous one,
            // so the list state resets on every tab change.
            groupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rbtn_receiving_home://正在接诊
                            consultListFragment = InquiryListFragment.newInstance("3");
                            break;
                        case R.id.rbtn_waiting_home://待接诊
                            consultListFragment = InquiryListFragment.newInstance("2");
                            break;
                        // Unknown ids return here, which keeps the current fragment and skips the
                        // transaction.
                        default:
                            return;
                    }
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
                    beginTransaction.replace(R.id.layout_content, consultListFragment);
                    beginTransaction.commit();
                }
            });
        }
        loaded = true;
    }

    /**
     * 刷新服务设置显示
     */
    public final void refreshServiceSet() {
        ParamsBuild params = new ParamsBuild(getActivity(), ApiPaths.serviceSetUrl);
        // The result comes back through the callback's onSuccess; onStart and onFinish are left
        // empty.
        RequestUtils.getInstance(getActivity()).get(params, new RequestUtils.CallBack(ServiceSetBean.class, getActivity()) {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object o) {
                ServiceSetBean data = (ServiceSetBean) o;
                // The UI is touched only while the fragment is visible; a response received
                // otherwise is dropped, and the next onResume fetches again.
                if (isVisible()) {
                    imageLoader.loadUrl(ivLogoHome, data.getData().getLogoFileId());
                    // Any exception while filling the labels is caught and printed, so a failure
                    // partway leaves the earlier labels updated and the later ones unchanged.
                    try {
                        tvConsultRoom.setText(data.getData().getDoctorName() + "医生诊室");
                        // Status 0 shows the gray not-enabled style; any other value shows the
                        // price after ¥ in the green style. Phone and video below follow the same
                        // rule.
                        if (data.getData().getChatStatus() == 0) {
                            tvImagText.setText("图文问诊 未开通");
                            tvImagText.setBackgroundResource(R.drawable.bg_gray_shape_r90);
                            tvImagText.setTextColor(getContext().getColor(R.color.t20));
                        } else {
                            tvImagText.setText("图文问诊 ¥" + data.getData().getChatAmonut());
                            tvImagText.setBackgroundResource(R.drawable.bg_green2_shape_r90_ho);
                            tvImagText.setTextColor(getContext().getColor(R.color.m30));
                        }
                        if (data.getData().getPhoneStatus() == 0) {
                            tvPhone.setText("电话问诊 未开通");
                            tvPhone.setBackgroundResource(R.drawable.bg_gray_shape_r90);
                            tvPhone.setTextColor(getContext().getColor(R.color.t20));
                        } else {
                            tvPhone.setText("电话问诊 ¥" + data.getData().getPhoneAmount());
                            tvPhone.setBackgroundResource(R.drawable.bg_green2_shape_r90_ho);
                            tvPhone.setTextColor(getContext().getColor(R.color.m30));
                        }
                        if (data.getData().getVideoStatus() == 0) {
                            tvVideo.setText("视频问诊 未开通");
                            tvVideo.setBackgroundResource(R.drawable.bg_gray_shape_r90);
                            tvVideo.setTextColor(getContext().getColor(R.color.t20));
                        } else {
                            tvVideo.setText("视频问诊 ¥" + data.getData().getVideoAmount());
                            tvVideo.setBackgroundResource(R.drawable.bg_green2_shape_r90_ho);
                            tvVideo.setTextColor(getContext().getColor(R.color.m30));
                        }
                        // Example: jrMax 5 with maxNum 0 reads 5 / 200, while maxNum 30 reads 5 /
                        // 30.
                        tvTodayNum.setText("今日接诊：" + data.getData().getJrMax() + " / " + (data.getData().getMaxNum() > 0 ? data.getData().getMaxNum() : "200"));
                        // Start and end fall back to 08:00 and 17:00 separately when null or
                        // empty, so a start of 09:30 with an empty end reads 09:30 - 17:00.
                        tvReceptionTime.setText("接诊时间：" + (TextUtils.isEmpty(data.getData().getStartTimeStr()) ? "08:00" : data.getData().getStartTimeStr()) + " - " + (TextUtils.isEmpty(data.getData().getEndTimeStr()) ? "17:00" : data.getData().getEndTimeStr()));
                        if (data.getData().getDjzUnReadNum() > 0) {
                            tvWaitingNum.setVisibility(View.VISIBLE);
                            // Example: 150 unread shows 99+ and 7 shows 7; 0 or a negative count
                            // hides the badge.
                            tvWaitingNum.setText(data.getData().getDjzUnReadNum() > 99 ? "99+" : String.valueOf(data.getData().getDjzUnReadNum()));
                        } else {
                            tvWaitingNum.setVisibility(View.GONE);
                        }
                        if (data.getData().getJzzUnReadNum() > 0) {
                            tvReceivingNum.setVisibility(View.VISIBLE);
                            if (data.getData().getJzzUnReadNum() > 99) {
                                tvReceivingNum.setText("99+");
                            } else {
                                tvReceivingNum.setText(String.valueOf(data.getData().getJzzUnReadNum()));
                            }
                        } else {
                            tvReceivingNum.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_imgtext_diag_home, R.id.tv_phone_diag_home, R.id.tv_video_diag_home, R.id.iv_serviceset_home})
    public void serviceSet() {
        // Without the role, the scheduling page is not opened and the message is shown
        // as a toast instead.
        if (hasServiceRole) {
            //有该角色时进入flutter页面
            FlutterMainActivity.startForFragment(this, "/setScheduling", new HashMap<>(), 100);
        } else {
            AppHelper.showToast(getContext(), "请联系客服，开通在线问诊");
        }
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * An inner class, so it can reach the fragment's state; onViewCreated registers it for
     * ActionConstants.imAction and onDestroy unregisters it.
     */
    public class ImBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.trace("IMBroadcast");
            // new Handler() binds to the looper of the thread running onReceive, which is the main
            // thread for a receiver registered this way. The refresh therefore runs on the UI
            // thread. Visibility is checked after the 2000 ms delay rather than on receipt.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible()) {
                        refreshServiceSet();
                        consultListFragment.refreshData();
                    }
                }
            }, 2000L);
        }

    }

}
