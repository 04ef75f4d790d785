package com.rallefen.ihdoctor.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.RImageView;
import com.rallefen.ihdoctor.main.bean.DocQrCodeBean;

import app.doctor.BaseActivity;
import app.dialog.ShareDialog;
import app.util.ApiPaths;
import app.util.ImageLoader;
import app.home.DoctorQrCodeCallback;

/**
 * Shows the doctor's QR code card and shares a snapshot of it via the title bar's right button.
 */
public class QrCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_titlebar_center)
    public TextView tvTitle;
    @BindView(R.id.tv_titlebar_right)
    public TextView tvTitleRight;
    @BindView(R.id.iv_head)
    public RImageView ivHead;
    @BindView(R.id.iv_headimg)
    public RImageView ivHeadImg;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_name_img)
    public TextView tvNameImg;
    @BindView(R.id.tv_org)
    public TextView tvOrg;
    @BindView(R.id.tv_org_img)
    public TextView tvOrgImg;
    @BindView(R.id.tv_dept)
    public TextView tvDept;
    @BindView(R.id.tv_dept_img)
    public TextView tvDeptImg;
    @BindView(R.id.tv_job)
    public TextView tvJob;
    @BindView(R.id.tv_job_img)
    public TextView tvJobImg;
    @BindView(R.id.iv_qrcode)
    public ImageView ivQrCode;
    @BindView(R.id.iv_qrcode_img)
    public ImageView ivQrCodeImg;
    @BindView(R.id.layout_share_img)
    public LinearLayout layoutShareImg;

    public ImageLoader imageLoader;
    public int screenWidth;
    public String miniProgramId;
    public String shareDesc;
    public String sharePictureId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("我的二维码");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("分享");
        tvTitleRight.setOnClickListener(this);
        imageLoader = new ImageLoader(this, 1);
        // Screen width in pixels, not dp.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ParamsBuild paramsBuild = new ParamsBuild(this, ApiPaths.qrDoctorUrl);
        RequestUtils.getInstance(this).get(paramsBuild, new DoctorQrCodeCallback(this, DocQrCodeBean.class, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_right:
                // Snapshot of the share layout at its current laid-out size; createBitmap throws
                // when width or height is 0, so a click before layout fails here.
                Bitmap viewBitmap = Bitmap.createBitmap(layoutShareImg.getWidth(), layoutShareImg.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(viewBitmap);
                layoutShareImg.draw(canvas);
                // MApplication.loginUserInfo and its data must be non-null here; the share texts
                // are passed as they stand at click time.
                ShareDialog shareDialog = new ShareDialog(QrCodeActivity.this, viewBitmap, miniProgramId, shareDesc, sharePictureId, MApplication.loginUserInfo.getData().getDocId());
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }
}
