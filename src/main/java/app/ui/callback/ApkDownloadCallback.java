/*
 * Reacts to the stages of an update-package download started from DownloadApkActivity. The start
 * finishes that screen and sets the global downloading flag. Progress is shown in a notification
 * whose id is appId parsed as an int and whose channel id is appId itself, so appId must parse as
 * an int. Success or failure clears the flag and the notification, then reopens
 * DownloadApkActivity with the same extras, passing either the file path or "fail" as extra.path;
 * success also starts the install.
 */
package app.ui.callback;

import androidx.core.app.NotificationCompat;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.View;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.common.activity.DownloadApkActivity;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.util.AppConstants;
import app.util.Logger;

import java.io.File;

/**
 * 安装包下载回调
 */
public class ApkDownloadCallback extends RequestUtils.FCallBack {

    public final DownloadApkActivity activity;

    public ApkDownloadCallback(DownloadApkActivity activity, Context context, String destDir, String destFileName) {
        super(context, destDir, destFileName);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Later callbacks still read and write this activity's fields after it finishes here.
        MApplication.apkDownloading = true;
        AppHelper.showToast(activity, "正在更新，请稍后");
        activity.finish();
    }

    @Override
    public void onSuccess(File response) {
        MApplication.apkDownloading = false;
        //下载apk成功
        Intent intent = new Intent(activity, DownloadApkActivity.class);
        intent.putExtra("extra.svnappid", activity.appId);
        intent.putExtra("extra.versname", activity.versionName);
        intent.putExtra("extra.desc", activity.description);
        intent.putExtra("extra.forcedownload", activity.forceDownload);
        // The relaunched screen receives the downloaded file's absolute path here, where onError
        // sends "fail" instead.
        intent.putExtra("extra.path", response.getAbsolutePath());
        activity.startActivity(intent);

        // 清除下载进度通知
        int notificationId = Integer.parseInt(activity.appId);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(String.valueOf(notificationId));
        }

        // Installation starts only after the notification and its channel are removed.
        DownloadApkActivity.installApk(activity, response.getAbsolutePath());
    }

    @Override
    public void onFinish() {
    }


    @Override
    public void onNoNetwork() {
        // No network leaves the global downloading flag and the notification untouched, unlike
        // onError.
        activity.text_msg.setText(R.string.com_onnonetwork);
        activity.linear_bottom.setVisibility(View.VISIBLE);
        activity.btn_ok.setText("重新下载");
        activity.readyToInstall = false;
    }

    @Override
    public void onError(String msg) {
        //下载apk失败
        String path = AppHelper.getApkDir(activity);
        // A partial download is removed by deleting the whole APK directory. When that path is
        // empty, only the caller tag is logged, and only if logging is on.
        if (TextUtils.isEmpty(path)) {
            if (Logger.enabled) {
                Logger.callerTag();
            }
        } else {
            File file = new File(path);
            AppHelper.deleteRecursively(file);
        }
        MApplication.apkDownloading = false;
        // 清除下载进度通知
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(Integer.parseInt(activity.appId));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(activity.appId);
        }
        Intent intent = new Intent(activity, DownloadApkActivity.class);
        intent.putExtra("extra.svnappid", activity.appId);
        intent.putExtra("extra.versname", activity.versionName);
        intent.putExtra("extra.desc", activity.description);
        intent.putExtra("extra.forcedownload", activity.forceDownload);
        intent.putExtra("extra.path", "fail");
        activity.startActivity(intent);
    }

    @Override
    public void onLoading(float progress, long total, int id) {
        Logger.trace("onLoading:progress-" + progress + ",total-" + total + ",id-" + id);
        // Example: a progress of 0.42 with a total of 2000000 gives the text 下载进度：42% and a bar at
        // 840000 of 2000000.
        String text = "下载进度：" + (int) (progress * 100.0) + "%";
        final int maxLength = (int) total;
        final int nowLength = (int) (progress * total);
        final String channelId = activity.appId;
        // allowCancel acts as a first-call guard. The first progress call builds the channel and
        // builder and stores them on the activity. The flag is cleared at the end, so later calls
        // only update text and progress on the stored builder.
        if (activity.allowCancel) {
            activity.notificationManager = (NotificationManager) MApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android O及以上需先创建通知渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, "Channel" + 1,
                        NotificationManager.IMPORTANCE_DEFAULT);
                activity.notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MApplication.appContext, channelId);
            activity.downloadTask = builder;
            builder.setContentTitle("版本更新");
            builder.setProgress(maxLength, nowLength, false);
            builder.setWhen(System.currentTimeMillis());
            // -1 is DEFAULT_ALL, asking for the default sound, vibration and lights;
            // setOnlyAlertOnce below limits that alert to the first post.
            builder.setDefaults(-1);
            int n;
            // An orgId of "1162" selects ic_logo_sh as the small icon; every other value gets
            // ic_logo.
            if ("1162".equals(AppConstants.orgId)) {
                //通知栏上logo
                n = R.mipmap.ic_logo_sh;
            } else {
                //通知栏上logo
                n = R.mipmap.ic_logo;
            }
            builder.setSmallIcon(n);
            builder.setTicker(text);
        }
        activity.downloadTask.setContentText(text);
        activity.downloadTask.setProgress(maxLength, nowLength, false);
        activity.downloadTask.setDefaults(-1);
        activity.downloadTask.setOnlyAlertOnce(true);
        // Posting with the same id each time replaces the earlier notification instead of stacking
        // new ones.
        activity.notificationManager.notify(Integer.parseInt(channelId), activity.downloadTask.build());
        activity.allowCancel = false;
    }
}
