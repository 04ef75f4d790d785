/*
 * Shows an update dialog that either downloads a new APK or installs one already on disk, and the
 * choice comes from the intent extras read in onCreate. An empty "extra.path" means download. The
 * value "fail" means offer the download again. Any other value is taken as the path of a package
 * that is ready to install, and readyToInstall records which case applies. The OK button first
 * asks for storage permission, then either passes apkPath to installApk or starts a file request
 * whose ApkDownloadCallback gets the APK directory and the file name. A forceDownload of "1" hides
 * Cancel and makes Back do nothing.
 */
package com.rallefen.ihdoctor.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import app.util.AppHelper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import androidx.core.app.NotificationCompat;

import app.doctor.BaseActivity;
import app.ui.callback.ApkDownloadCallback;
import app.util.ApiPaths;
import app.util.AppConstants;
import com.luck.picture.lib.permissions.RxPermissions;
import io.reactivex.internal.functions.Functions;

import java.io.File;

/** 
 * 下载更新包对话框
 */
public class DownloadApkActivity extends BaseActivity
{
	@BindView(R.id.tv_title_downloadapk)
	public TextView tvTitle;
	@BindView(R.id.text_message_downloadapk)
	public TextView text_msg;
	@BindView(R.id.linear_botttom_downloadapk)
	public LinearLayout linear_bottom;
	@BindView(R.id.btn_cancel_downloadapk)
	public Button btnCancel;
	@BindView(R.id.btn_ok_downloadapk)
	public Button btn_ok;
	/**
	 * Used as the base of the saved file name, so appId "42" gives "42.apk".
	 */
	public String appId;
	public String versionName;
	public String description;
	/**
	 * Only the exact string "1" counts as forced; null or any other value leaves Cancel and Back
	 * working.
	 */
	public String forceDownload;

    /**
     * apk路径
     */
    public String apkPath;
    /**
     * 安装包文件大小
     */
    public String fileSize;
    /**
     * 进入activity 是要安装 还是下载
     */
    public boolean readyToInstall = false;
    /**
     * 是否可以中断下载
     */
    public boolean allowCancel = true;
    /**
     * Notification管理
     */
    public NotificationManager notificationManager;
    public NotificationCompat.Builder downloadTask = null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_downloadapk;
	}

	/**
	 * Opens the system installer for the file at apkPath, then finishes this activity so the
	 * dialog does not stay behind the installer.
	 */
	public static void installApk(DownloadApkActivity activity, String apkPath){
		Intent localIntent = new Intent(Intent.ACTION_VIEW);
		//设置标记
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri data;
		//判断当前版本大于等于7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
			data = FileProvider.getUriForFile(activity,activity.getPackageName()+".fileprovider", new File(apkPath));
			//对目标应用临时授权该Uri所代表的文件
			localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			data = Uri.fromFile(new File(apkPath));
		}
		// Data and type are set in one call because calling setData and setType separately clears
		// the other value.
		localIntent.setDataAndType(data, "application/vnd.android.package-archive");
		activity.startActivity(localIntent);
		activity.finish();
	}

	@Override
	public void onBackPressed()
	{
		// "1".equals(null) is false, so a missing extra still lets Back close the dialog.
		if(!"1".equals(forceDownload))
			finish();
	}
	@OnClick({
			R.id.btn_cancel_downloadapk })
	public void onClickCancel(View view)
	{
		finish();
	}
	@SuppressLint("CheckResult")
	@OnClick({
			R.id.btn_ok_downloadapk })
	public void onClickDownload(View view)
	{
		// The storage permission is requested on every OK press. When it is denied, only a toast
		// is shown and the dialog stays open.
		new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(granted-> {
					if (granted) {
						if (readyToInstall)// 直接安装
						{
							installApk(this, apkPath);
						} else {
							// Hides both buttons so a second download cannot be started and the
							// dialog cannot be cancelled while the request runs.
							linear_bottom.setVisibility(View.GONE);
							// 下载新版本
							ParamsBuild build = new ParamsBuild(this, ApiPaths.newestDownloadUrl);
							// Sends the installed app's version code as the appDownloadId
							// parameter.
							build.addUri(AppConstants.appDownloadId, String.valueOf(AppHelper.getVersionCode(this)));
							// The callback receives the activity both as context and as the
							// activity, together with the target directory and the file name appId
							// + ".apk".
							RequestUtils.getInstance(this)
									.getFile(build, new ApkDownloadCallback(this, DownloadApkActivity.this,
											AppHelper.getApkDir(DownloadApkActivity.this), appId +
											".apk"));
						}
					} else {
						AppHelper.showToast(DownloadApkActivity.this, R.string.permi_storage);
					}
				}, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 应用id
		appId = getIntent().getStringExtra("extra.svnappid");
		versionName = getIntent().getStringExtra("extra.versname");
		description = getIntent().getStringExtra("extra.desc"); // 更新描述
		// Lets a long update description scroll inside the TextView.
		text_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
		forceDownload = getIntent().getStringExtra("extra.forcedownload");// 是否强制下载
		apkPath = getIntent().getStringExtra("extra.path"); // 更新包文件路径
		fileSize = getIntent().getStringExtra("extra.fileSize");// 更新包文件大小

		if("1".equals(forceDownload))
		{
			btnCancel.setVisibility(View.GONE);
		}
		// Replaces a null description so the concatenation below never shows the text "null".
		if (TextUtils.isEmpty(description))
		{
			description = "";
		}
		// 更新包path为空，表示下载
		if (TextUtils.isEmpty(apkPath))
		{
			tvTitle.setText("版本更新");
			if (TextUtils.isEmpty(fileSize))
			{
				text_msg.setText(description);
			} else
			{
				// fileSize is shown as text followed by "M", so "12.5" is displayed as
				// "更新包大小：12.5M" under the description.
				text_msg.setText(description + "\n更新包大小：" + fileSize + "M");
			}
		} else if (apkPath.equals("fail"))
		{
			// The path "fail" marks a failed earlier download. readyToInstall stays false, so OK
			// downloads again.
			tvTitle.setText("版本更新");
			text_msg.setText("更新失败，请重新下载");
			linear_bottom.setVisibility(View.VISIBLE);
			btn_ok.setText("重新下载");
			readyToInstall = false;
		} else
		{
			// Any other non-empty path is treated as an existing package, so OK goes straight to
			// installApk.
			tvTitle.setText("安装");
			text_msg.setText("已经给您准备了新版本的安装包，请安装");
			linear_bottom.setVisibility(View.VISIBLE);
			btn_ok.setText("安装");
			readyToInstall = true;
		}
	}

}
