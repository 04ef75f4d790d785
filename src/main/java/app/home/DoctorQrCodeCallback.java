/*
 * Request callback for the doctor QR code screen. onStart and onFinish show and hide
 * QrCodeActivity's loading dialog. onSuccess writes each doctor detail into two matching views,
 * the plain one and its *Img counterpart, so a field added to one must be added to the other. It
 * then stores the three share values on the activity.
 */
package app.home;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.main.activity.QrCodeActivity;
import com.rallefen.ihdoctor.main.bean.DocQrCodeBean;

/**
 * 医生二维码回调: fills the card and its share copy; keeps what the WeChat share sends
 * (mini program id, description, thumbnail file id).
 */
public class DoctorQrCodeCallback extends RequestUtils.CallBack<DocQrCodeBean> {

    public final QrCodeActivity activity;

    public DoctorQrCodeCallback(QrCodeActivity activity, Class<DocQrCodeBean> clz, Context context) {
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
    public void onSuccess(DocQrCodeBean bean) {
        // A non-success code or missing data goes to onError with the server message, and no view
        // or share field is changed.
        if (!ReturnBase.R_CODE_SUCCESS.equals(bean.getCode()) || bean.getData() == null) {
            onError(bean.getMsg());
            return;
        }
        DocQrCodeBean.DataBean d = bean.getData();
        activity.tvName.setText(d.getDoctorName());
        activity.tvNameImg.setText(d.getDoctorName());
        activity.tvOrg.setText(d.getOrgName());
        activity.tvOrgImg.setText(d.getOrgName());
        activity.tvDept.setText(d.getDeptName());
        activity.tvDeptImg.setText(d.getDeptName());
        activity.tvJob.setText(d.getTitleName());
        activity.tvJobImg.setText(d.getTitleName());
        // The photo is loaded from fileId through the activity's imageLoader, while the QR image
        // is loaded from qrUrl with Glide.
        activity.imageLoader.loadUrl(activity.ivHead, d.getFileId());
        activity.imageLoader.loadUrl(activity.ivHeadImg, d.getFileId());
        Glide.with(activity).load(d.getQrUrl()).into(activity.ivQrCode);
        Glide.with(activity).load(d.getQrUrl()).into(activity.ivQrCodeImg);
        // The share fields are written only after every view is filled.
        activity.miniProgramId = d.getOriginalId();
        activity.shareDesc = d.getShareDesc();
        activity.sharePictureId = d.getPictureId();
    }
}
