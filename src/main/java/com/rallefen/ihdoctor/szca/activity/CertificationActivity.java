/*
 * Identity-verification step in which the user supplies an ID card photo before moving on to video
 * verification. The photo button asks for camera and storage permission and, once granted, opens
 * PhotoSourceDialog with a PhotoSourceListener. Results come back to onActivityResult under
 * request code 300 from the picture selector, or under 200 with a take.path extra; each shows the
 * image, opens the loading dialog and starts an IdCardUploadTask on a new thread. certInfo gates
 * the flow: while it is null, Next only shows a toast and leaving needs no confirmation.
 */
package com.rallefen.ihdoctor.szca.activity;

import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import app.util.AppHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.rallefen.eydoctor.R;

import app.doctor.BaseActivity;
import app.dialog.TwoButtonDialog;
import app.util.ImageLoader;
import app.util.Logger;
import app.certification.ui.IdCardUploadTask;
import app.certification.ui.PhotoSourceDialog;
import app.sdk.model.StringPair;

import java.util.List;

public class CertificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 姓名
     */
    public TextView titleText, nameText, idCardText;
    /**
     * 返回
     */
    public ImageView backButton;
    /**
     * 上传照片
     */
    public ImageView takePhotoButton;
    /**
     * 显示身份证照片
     */
    public ImageView idCardImage;
    /**
     * 下一步按钮
     */
    public Button submitButton;

    /**
     * Path of the most recently chosen or taken photo, passed on to the video step as
     * extra.idpath.
     */
    public String idCardPhotoPath;
    /**
     * 身份信息
     */
    public StringPair certInfo = null;

    /** Permission result handler that the photo-source dialog opens its screens from. */
    public abstract class PhotoSourceListener implements Consumer<Object> {
        /**
         * Bound to the enclosing activity, so the dialog that receives this listener can reach the
         * activity through it.
         */
        public final CertificationActivity activity = CertificationActivity.this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    /**
     * 生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText = findViewById(R.id.tv_titlebar_title);
        backButton = findViewById(R.id.iv_titlebar_back);
        takePhotoButton = findViewById(R.id.iv_takephone_certi);
        idCardImage = findViewById(R.id.iv_idcardshow);
        nameText = findViewById(R.id.tv_name);
        idCardText = findViewById(R.id.tv_idcard);
        submitButton = findViewById(R.id.btn_tl);
        backButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleText.setText(R.string.t_certification);
        AppHelper.setThemeButton(this, submitButton, "下一步");
    }

    /**
     * 已识别身份信息时，确认后再离开
     */
    public final void confirmExit() {
        // Without identity data the screen closes directly with a slide transition.
        if (certInfo == null) {
            finish();
            overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
        } else {
            // In this dialog OK keeps the user on the screen and only dismisses it; cancel is the
            // choice that closes the activity.
            TwoButtonDialog dg = new TwoButtonDialog(this) {

                @Override
                public void onOk() {
                    dismiss();
                }

                @Override
                public void onCancel() {
                    dismiss();
                    CertificationActivity.this.finish();
                    AppHelper.overrideCloseTransition(CertificationActivity.this);
                }
            };
            dg.messageView.setText("实名认证未完成，确定离开吗？");
            dg.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled pick or capture leaves the current
        // photo unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 300) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    // Each selected item replaces idCardPhotoPath and starts its own upload
                    // thread, so two items start two uploads and the second path is the one kept.
                    for (LocalMedia media : selectList) {
                        Logger.trace("压缩::" + media.getCompressPath());
                        Logger.trace("原图::" + media.getPath());
                        Logger.trace("裁剪::" + media.getCutPath());
                        Logger.trace("类型::" + media.getPictureType());
                        Logger.trace("类型::" + media.getDuration());
                        idCardPhotoPath = media.getPath();
                        ImageLoader.loadFile(this, idCardImage, idCardPhotoPath);
                        showLoadingDialog();
                        new Thread(new IdCardUploadTask(this, idCardPhotoPath)).start();
                    }
                }
            } else if (requestCode == 200) {
                // The take.path extra carries the captured photo's path, and the same load, dialog
                // and upload steps follow as for a picked image.
                String path = data.getStringExtra("take.path");
                idCardPhotoPath = path;
                ImageLoader.loadFile(this, idCardImage, idCardPhotoPath);
                showLoadingDialog();
                new Thread(new IdCardUploadTask(this, path)).start();
            }
        }
        // The base class still receives every result, including the codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        // RxJava's default handlers are used: completion does nothing, the subscription is not
        // kept, and errors go to RxJava's missing-error path instead of being handled here.
        Consumer<Object> onSubscribe = Functions.emptyConsumer();
        Action onComplete = Functions.EMPTY_ACTION;
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                confirmExit();
                break;

            case R.id.iv_takephone_certi:
                // 权限
                RxPermissions rxPermissions = new RxPermissions(CertificationActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new PhotoSourceListener() {
                            @Override
                            public void accept(Object value) {
                                // RxPermissions emits true only when every requested permission is
                                // granted, so one denial shows the toast. Inside this anonymous
                                // class, this is the PhotoSourceListener that is handed to the
                                // dialog together with the activity.
                                if ((Boolean) value) {
                                    // 成功
                                    new PhotoSourceDialog(
                                            this, CertificationActivity.this).show();
                                } else {
                                    // 拒绝或者不再提醒
                                    AppHelper.showToast(
                                            CertificationActivity.this, R.string.permi_camera_storage);
                                }
                            }
                        }, onError, onComplete, onSubscribe);

                break;

            case R.id.btn_tl:
                // Next stays blocked until identity data exists, because the video step needs the
                // name and ID number from certInfo.
                if (certInfo == null) {
                    AppHelper.showToast(this, "请上传本人身份证照片");
                    return;
                }
                // 权限
                RxPermissions recordPermissions = new RxPermissions(CertificationActivity.this);
                recordPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object value) {
                                if ((Boolean) value) {
                                    // 成功
                                    Intent intent = new Intent(CertificationActivity.this, CertifiedVideoActivity.class);
                                    // certInfo.first is sent as the name and second as the ID
                                    // number, matching the extra keys.
                                    intent.putExtra("extra.name", certInfo.first);
                                    intent.putExtra("extra.idcard", certInfo.second);
                                    intent.putExtra("extra.idpath", idCardPhotoPath);
                                    startActivityForResult(intent, 400);
                                } else {
                                    // 拒绝或者不再提醒
                                    AppHelper.showToast(
                                            CertificationActivity.this, R.string.permi_audio_camera);
                                }
                            }
                        }, onError, onComplete, onSubscribe);
                break;
            default:
                break;
        }

    }
}
