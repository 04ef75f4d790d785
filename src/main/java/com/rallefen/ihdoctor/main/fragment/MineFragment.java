/*
 * Shows the doctor's own profile tab. On each resume it derives service and role flags from the
 * logged-in user held in MApplication.loginUserInfo, shows or hides menu rows from those flags,
 * and requests the doctor info through a MineInfoCallback that is given this fragment. Click
 * handlers, wired by MineFragment_ViewBinding, open Flutter routes through
 * FlutterMainActivity.startForFragment with request code 100, or open system screens. The flags,
 * phone and orgId are shared state that later clicks read, so clickToService, clickTosetPassword
 * and clickToOrgBind act on whatever those fields hold at click time.
 */
package com.rallefen.ihdoctor.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.RImageView;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.flutter.activity.ApplyListActivity;
import com.rallefen.ihdoctor.main.activity.QrCodeActivity;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;
import com.rallefen.ihdoctor.main.bean.MineUserInfoBean;

import app.doctor.BaseFragment;
import app.util.ApiPaths;
import app.util.ImageLoader;
import app.util.Logger;
import app.doctor.mainlist.MineInfoCallback;

import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment {

    /**
     * Read only by clickTosetPassword, which passes it as phoneStr; it keeps the empty string
     * unless other code assigns it.
     */
    public String phone = "";

    @BindView(R.id.image_doctor_head)
    public RImageView imageDoctorHead;
    @BindView(R.id.tv_doc_name)
    public TextView tvDocName;
    @BindView(R.id.tv_doc_ysname)
    public TextView tvDocZcname;
    @BindView(R.id.tv_doc_decpname)
    public TextView tvDocDecpname;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.view_dot)
    public View viewDot;
    @BindView(R.id.ll_mine_hr)
    public LinearLayout llMineHr;
    @BindView(R.id.ll_apply_list)
    public LinearLayout llApplyList;
    @BindView(R.id.ll_mine_ykcfj)
    public LinearLayout llMineYkcfj;
    @BindView(R.id.ll_org_bind)
    public LinearLayout llOrgBind;
    @BindView(R.id.tv_org_name)
    public TextView tvOrgName;
    @BindView(R.id.ll_mine_hbjl)
    public LinearLayout llMineHbjl;
    /**
     * Rebuilt from scratch on every onResume; each flag is true only if the current login data
     * holds a matching entry.
     */
    public boolean hasApplyService = false;
    public boolean hasOrgBindService = false;
    public boolean hasRole25 = false;
    public boolean hasRole24 = false;
    public boolean hasRole26 = false;
    public boolean hasRole22 = false;
    /**
     * clickToOrgBind opens the binding page only while this is null or empty; this class itself
     * never changes it from the empty string.
     */
    public String orgId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Runs on every return to the tab, so row visibility follows the latest login data and the
     * doctor info is fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reset first; otherwise a flag set on an earlier resume would survive after that service
        // or role was removed from the login data.
        hasApplyService = false;
        hasOrgBindService = false;
        hasRole24 = false;
        hasRole25 = false;
        hasRole26 = false;
        hasRole22 = false;
        // Stays null when there is no login user or no data, which leaves every service flag false
        // and hides the service-gated rows.
        List<LoginUserInfo.DataBean.ServicesBean> services = null;
        if (MApplication.loginUserInfo != null && MApplication.loginUserInfo.getData() != null) {
            services = MApplication.loginUserInfo.getData().getServices();
        }
        if (services != null) {
            for (LoginUserInfo.DataBean.ServicesBean servicesBean : services) {
                // Only an entry with service id 13 and status 1 sets the flag; an id-13 entry with
                // any other status neither sets nor clears it, so among duplicates any active one
                // wins.
                if (servicesBean.getServiceId() == 13) {
                    if (servicesBean.getStatus() == 1) {
                        hasApplyService = true;
                    }
                    continue;
                }

                if (servicesBean.getServiceId() == 14) {
                    if (servicesBean.getStatus() == 1) {
                        hasOrgBindService = true;
                    }
                    continue;
                }
            }
        }

        // Roles are read the same way; a doctor may hold several, and each matching id sets its
        // own flag independently of the others.
        List<LoginUserInfo.DataBean.DocRolesBean> roles = null;
        if (MApplication.loginUserInfo != null && MApplication.loginUserInfo.getData() != null) {
            roles = MApplication.loginUserInfo.getData().getDocRoles();
        }
        if (roles != null) {
            for (LoginUserInfo.DataBean.DocRolesBean role : roles) {
                if (role.getDoctorroleId() == 25) {
                    hasRole25 = true;
                    continue;
                }
                if (role.getDoctorroleId() == 24) {
                    hasRole24 = true;
                    continue;
                }
                if (role.getDoctorroleId() == 26) {
                    hasRole26 = true;
                    continue;
                }
                if (role.getDoctorroleId() == 22) {
                    hasRole22 = true;
                    continue;
                }
            }
        }

        // Role 26 overrides the rest for the first four rows: with roles [24, 26], hasRole24 alone
        // would show llMineYkcfj, but hasRole26 hides it along with llMineHr, llApplyList and
        // llOrgBind.
        if (hasRole26) {
            llMineHr.setVisibility(View.GONE);
        } else {
            llMineHr.setVisibility(View.VISIBLE);
        }

        if (hasRole26) {
            llApplyList.setVisibility(View.GONE);
        } else {
            if (hasApplyService) {
                llApplyList.setVisibility(View.VISIBLE);
            } else {
                llApplyList.setVisibility(View.GONE);
            }
        }
        if (hasRole26) {
            llMineYkcfj.setVisibility(View.GONE);
        } else {
            // Either role 24 or role 25 is enough to show this row.
            if (hasRole25 || hasRole24) {
                llMineYkcfj.setVisibility(View.VISIBLE);
            } else {
                llMineYkcfj.setVisibility(View.GONE);
            }
        }
        if (hasRole26) {
            llOrgBind.setVisibility(View.GONE);
        } else {
            if (hasOrgBindService) {
                llOrgBind.setVisibility(View.VISIBLE);
            } else {
                llOrgBind.setVisibility(View.GONE);
            }
        }

        // This row depends only on role 22 and is not hidden by role 26.
        if (hasRole22) {
            llMineHbjl.setVisibility(View.VISIBLE);
        } else {
            llMineHbjl.setVisibility(View.GONE);
        }

        // The request goes out after visibility is set, so the rows reflect login data even if the
        // fetch fails; the response goes to MineInfoCallback, which is given this fragment and
        // MineUserInfoBean.class.
        ParamsBuild paramsBuild = new ParamsBuild(getActivity(), ApiPaths.docInfoUrl);
        RequestUtils.getInstance(getActivity()).get(paramsBuild, new MineInfoCallback(this, MineUserInfoBean.class, getActivity()));
    }

    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    public ImageLoader imageLoader;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These calls act on the whole activity's status bar, so the color and light icons stay
        // until another screen, such as MsgFragment, sets its own.
        AppHelper.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.b20));
        AppHelper.setTransparentStatusBar(getActivity(), null);
        AppHelper.setStatusBarLightIcons(getActivity());

        imageLoader = new ImageLoader(getContext(), 3);
    }

    @OnClick(R.id.iv_setting)
    public void clickToSetting() {

        FlutterMainActivity.startForFragment(this, "/setUp", new HashMap<String, Object>(), 100);
    }


    /**
     * Both the head image frame and the basic-info row are bound to this one handler, so both open
     * /userInfo.
     */
    @OnClick({R.id.fl_picdoctor_head, R.id.ll_basicInfo})
    public void clickToBasicInfo() {

        FlutterMainActivity.startForFragment(this, "/userInfo", new HashMap<String, Object>(), 100);
    }

    @OnClick(R.id.ll_fastapply)
    public void clickToFastApply() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 2);
        FlutterMainActivity.startForFragment(this, "/fastReply", map, 100);


    }

    /**
     * Scheduling opens only for role 22 holders; anyone else gets a toast asking them to contact
     * customer service to enable online consultation.
     */
    @OnClick(R.id.ll_service)
    public void clickToService() {
        if (hasRole22) {
            FlutterMainActivity.startForFragment(this, "/setScheduling", new HashMap<String, Object>(), 100);
        } else {
            AppHelper.showToast(getContext(), "请联系客服，开通在线问诊");
        }
    }

    @OnClick(R.id.ll_guide)
    public void clickToGuide() {
        FlutterMainActivity.startForFragment(this, "/evaluateList", new HashMap<String, Object>(), 100);
    }

    @OnClick(R.id.ll_login_phone)
    public void clickToLoginPhone() {
        FlutterMainActivity.startForFragment(this, "/setPhoneOne", new HashMap<String, Object>(), 100);
    }

    /**
     * Passes the current phone field, an empty string unless assigned elsewhere, along with a
     * fixed title and pushType 2.
     */
    @OnClick(R.id.ll_setPassword)
    public void clickTosetPassword() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("titleStr", "设置密码");
        map.put("pushType", 2);
        map.put("phoneStr", phone);
        FlutterMainActivity.startForFragment(this, "/setPassWord", map, 100);

    }

    /**
     * Tries the app's own details page in system settings; if starting it throws, for example when
     * no activity handles that action, it logs the message and opens the general settings screen
     * instead.
     */
    @OnClick(R.id.ll_permission)
    public void clickToPermision() {

        try {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Logger.trace("error:" + e.getMessage());
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_SETTINGS);
            startActivity(intent);
        }

    }

    /**
     * ACTION_DIAL only fills in the dialer with the fixed number and does not place the call, so
     * no call permission is needed.
     */
    @OnClick(R.id.ll_connect)
    public void clickToConnect() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "55501");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Unlike the other rows, this starts ApplyListActivity directly, putting the route in the url
     * extra and the arguments (an empty ocrecId) in params, wrapped as a
     * BoostFlutterActivity.SerializableMap; the row can only be tapped when onResume made it
     * visible.
     */
    @OnClick(R.id.ll_apply_list)
    public void clickApplyList() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("ocrecId", "");
        Intent intent = new Intent(getContext(), ApplyListActivity.class);
        intent.putExtra("url", "/applyList");
        BoostFlutterActivity.SerializableMap serializableMap = new BoostFlutterActivity.SerializableMap();
        serializableMap.setMap(map);
        intent.putExtra("params", serializableMap);
        startActivityForResult(intent, 100);
    }

    /**
     * Reachable only while onResume shows the row, that is with role 24 or 25 and without role 26.
     */
    @OnClick(R.id.ll_mine_ykcfj)
    public void clickMineYkcfj() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", "");
        FlutterMainActivity.startForFragment(this, "/sendedPrescrip", map, 100);
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so either one opens the binding page; any
     * other orgId shows a toast saying the account is already bound.
     */
    @OnClick(R.id.ll_org_bind)
    public void clickToOrgBind() {

        if (TextUtils.isEmpty(orgId)) {
            FlutterMainActivity.startForFragment(this, "/hospitalBinding", new HashMap<String, Object>(), 100);
        } else {
            AppHelper.showToast(getContext(), "您的账号已绑定");
        }
    }

    /**
     * QrCodeActivity is started plainly, with no request code, so no result comes back here.
     */
    @OnClick(R.id.iv_qrcode)
    public void clickToQrCode() {

        startActivity(new Intent(getContext(), QrCodeActivity.class));
    }

    /**
     * Visible only with role 22, as onResume sets it.
     */
    @OnClick(R.id.ll_mine_hbjl)
    public void clickMineHbjl() {

        FlutterMainActivity.startForFragment(this, "/switchWork", new HashMap<String, Object>(), 100);
    }
}
