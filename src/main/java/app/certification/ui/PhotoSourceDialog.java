/*
 * Photo source picker for certification. Option 1 opens CameraActivity with the app's image
 * directory, and option 2 opens a single-image gallery picker. Both start for a result on the
 * listener's activity, which tells the two apart by request codes 200 and 300.
 */
package app.certification.ui;

import android.content.Context;
import android.content.Intent;
import app.util.AppHelper;

import app.photodialog.PhotoChoiceDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.rallefen.ihdoctor.szca.activity.CameraActivity;
import com.rallefen.ihdoctor.szca.activity.CertificationActivity;

public class PhotoSourceDialog extends PhotoChoiceDialog {
    /**
     * Only its activity is used, both as the launching context and as the receiver of the result.
     */
    public final CertificationActivity.PhotoSourceListener listener;

    public PhotoSourceDialog(CertificationActivity.PhotoSourceListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    /**
     * Called with the option the user picked; this method alone fixes 1 as the camera and 2 as the
     * gallery.
     */
    @Override
    public void onOptionSelected(int option) {
        // The dialog closes for every option. Values other than 1 and 2 do nothing more.
        dismiss();
        if (option==1) {
            Intent intent = new Intent(listener.activity, CameraActivity.class);
            // take.path gives the camera screen the directory to save into, and
            // ConfirmClickListener returns the saved file's path under the same key.
            intent.putExtra("take.path", AppHelper.getImageDir(listener.activity));
            // Request code 200 marks a camera result, and 300 marks a gallery result.
            listener.activity.startActivityForResult(intent, 200);
        } else if (option==2) {
            // With both minSelectNum and maxSelectNum at 1, exactly one image is returned.
            // Cropping and compression are off, so the file arrives unchanged.
            PictureSelector.create(listener.activity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .isShowYt(false)
                    .minSelectNum(1)
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(2)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小
                    .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .recordVideoSecond(10)//视频秒数
                    .isVideoSingleSelect(true)
                    .forResult(300);
        }
    }
}
