/*
 * Receives a picture or video download for the viewer screen. The static downloading flag is set
 * on start and cleared on finish, and a saved file is handed to the media scanner and confirmed
 * with a toast.
 */
package app.doctor.core.viewer.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.util.AppHelper;

import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.picturevideoviewer.activity.PicAndVideoViewerActivity;

import java.io.File;

/**
 * 图片/视频下载
 */
public class FileDownloadCallback extends RequestUtils.FCallBack {

    public final PicAndVideoViewerActivity activity;

    public FileDownloadCallback(PicAndVideoViewerActivity activity, Context context, String destDir, String destFileName) {
        super(context, destDir, destFileName);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The flag is static, so it is shared by every viewer instance.
        PicAndVideoViewerActivity.downloading = true;
    }

    @Override
    public void onSuccess(File file) {
        // 通知相册扫描
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Scanning the file's URI lets the media scanner index the saved file.
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
        AppHelper.showToast(activity, "下载成功");
    }

    @Override
    public void onFinish() {
        // The flag is cleared in onFinish rather than in onSuccess.
        PicAndVideoViewerActivity.downloading = false;
    }
}
