/*
 * Fills the profile views of a MineFragment from a MineUserInfoBean reply. onStart shows the
 * fragment's loading dialog and onFinish hides it. onSuccess writes the head image, name, title,
 * department, masked phone, work time, unread dot and masked account. It also stores the raw phone
 * and account in the fragment's phone and orgId fields.
 */
package app.doctor.mainlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.bean.MineUserInfoBean;
import com.rallefen.ihdoctor.main.fragment.MineFragment;

/**
 * 类	名：MineInfoCallback
 * 描	述：我的信息回调
 */
public class MineInfoCallback extends RequestUtils.CallBack<MineUserInfoBean> {

    public final MineFragment fragment;

    public MineInfoCallback(MineFragment fragment, Class<MineUserInfoBean> clz, Context context) {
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
    public void onSuccess(final MineUserInfoBean obj) {
        // When the fragment is not visible, every update is skipped, including the phone and orgId
        // fields.
        if(fragment.isVisible()){
            fragment.imageLoader.loadUrl(fragment.imageDoctorHead, obj.getData().getFileId());
            fragment.tvDocName.setText(obj.getData().getDoctorName());
            fragment.tvDocZcname.setText(obj.getData().getTitleName());
            fragment.tvDocDecpname.setText(obj.getData().getDeptName());
            //11 位号码中间四位以 **** 显示
            String telNo = obj.getData().getTelNo();
            if (TextUtils.isEmpty(telNo)) {
                telNo = "";
            } else if (telNo.length() == 11) {
                telNo = telNo.substring(0, 3) + " **** " + telNo.substring(7, 11);
            }
            fragment.tvPhone.setText(telNo);
            fragment.tvTime.setText(obj.getData().getWorkTime());
            // Stores the unmasked value from the reply, not the masked text shown on screen.
            fragment.phone = obj.getData().getTelNo();
            // 0 hides the dot; any other value shows it.
            if(obj.getData().getEvMesFlag() == 0){
                fragment.viewDot.setVisibility(View.GONE);
            }else {
                fragment.viewDot.setVisibility(View.VISIBLE);
            }
            fragment.orgId = obj.getData().getHisAccount();
            //只显示账号首字符，其余以 * 代替
            String account = fragment.orgId;
            String accountText;
            if (TextUtils.isEmpty(account)) {
                accountText = "未绑定";
            } else {
                String stars = "";
                // One star for each character after the first: "abcd" gives "a***", and a
                // one-character account shows only that character.
                for (int i = 0; i < account.length() - 1; i++) {
                    stars = stars + "*";
                }
                accountText = account.substring(0, 1) + stars;
            }
            fragment.tvOrgName.setText(accountText);
        }
    }
}
