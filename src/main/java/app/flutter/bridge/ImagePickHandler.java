/*
 * Handles a Flutter Boost event by asking for FlutterMainActivity.cameraStoragePermissions on the
 * activity in AppHelper.selectPicturesCallback. It then opens a PictureSelector image gallery
 * there, or shows a permission toast. The event name and map are ignored, and nothing happens
 * while no holder is registered.
 */
package app.flutter.bridge;

import android.annotation.SuppressLint;
import app.util.AppHelper;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.permissions.RxPermissions;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * selectPicturesFlutter：申请相机与存储权限后打开图库（请求码 2021），结果以 selectPictures 回传。
 */
public final class ImagePickHandler implements com.idlefish.flutterboost.FlutterBoostPlugin.EventListener {

    @SuppressLint("CheckResult")
    @Override
    public void onEvent(String name, Map map) {
        // Read once into a final local, so the asynchronous consumer keeps using the same holder
        // even if the static field changes meanwhile.
        final SelectPicturesHolder handler = AppHelper.selectPicturesCallback;
        if (handler != null) {
            new RxPermissions(handler.activity).request(FlutterMainActivity.cameraStoragePermissions)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                // Selects 1 to 9 images, with preview and in-gallery camera and no
                                // compression. The activity receives the result under request code
                                // 2021.
                                PictureSelector.create(handler.activity).openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(9).minSelectNum(1).selectionMode(2).previewImage(true)
                                        .isCamera(true).compress(false).forResult(2021);
                            } else {
                                AppHelper.showToast(handler.activity, R.string.permi_camera_storage);
                            }
                        }
                    });
        }
    }
}
