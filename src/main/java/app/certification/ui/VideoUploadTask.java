/*
 * Background job that turns the recorded video into a certificate. It reads the video file and
 * registers the logged-in doctor with the identity SDK using those bytes. Only if registration
 * returns true does it request a certificate, with empty strings in the triple. Each SDK call is
 * awaited in turn, and the outcome is posted to the UI thread.
 */
package app.certification.ui;

import android.app.Dialog;
import android.content.Intent;
import app.util.AppHelper;

import app.camera.CertSdkManager;
import app.util.Logger;
import app.sdk.core.client.identity.CertificateTask;
import app.identity.IdentityManager;
import app.identity.UserRegisterTask;
import app.sdk.model.FutureResult;
import app.sdk.model.StringTriple;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.szca.activity.CertifiedResultActivity;
import com.rallefen.ihdoctor.szca.activity.CertifiedVideoActivity;
import com.szca.mobile.ss.model.err.SzcaSdkException;

import java.io.File;
import java.io.IOException;

public class VideoUploadTask implements Runnable {
	public final CertifiedVideoActivity activity;

	public VideoUploadTask(CertifiedVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 获取视频byte数组
			File file = new File(activity.recordResult.videoPath);
			byte[] videoBytes = AppHelper.readBytes(file);
			Logger.trace("video:" + videoBytes.toString());

			CertSdkManager manager = CertSdkManager.getInstance();
			String docId = MApplication.loginUserInfo.getData().getDocId();
			IdentityManager identityManager = manager.sdk;
			// 用户注册
			FutureResult registerFuture = identityManager.runAsync(
					new UserRegisterTask(identityManager, docId, videoBytes, null, null));
			boolean registerResult = false;
			try {
				// await blocks this worker thread until registration ends. Any throwable leaves
				// registerResult false, including a null result that fails unboxing, so the flow
				// falls into the failure branch.
				registerResult = (Boolean) registerFuture.await();
			} catch (Throwable e) {
				// 仅打印SDK异常，其他异常忽略
				if (e instanceof SzcaSdkException) {
					e.printStackTrace();
				}
			}

			String certificate = null;
			if (registerResult) {
				// 全自动申请证书
				CertSdkManager certManager = CertSdkManager.getInstance();
				String certDocId = MApplication.loginUserInfo.getData().getDocId();
				IdentityManager certIdentityManager = certManager.sdk;
				StringTriple triple = new StringTriple();
				triple.first = "";
				triple.second = "";
				triple.third = "";
				FutureResult certificateFuture = certIdentityManager.runAsync(
						new CertificateTask(certIdentityManager, null, certDocId, false, null, triple));
				try {
					// A failed certificate request leaves certificate null. Success on the UI
					// thread still follows registration alone, so uploadCertification may receive
					// null.
					certificate = (String) certificateFuture.await();
				} catch (Throwable e) {
					if (e instanceof SzcaSdkException) {
						e.printStackTrace();
					}
				}
			}

			final String cert = certificate;
			final boolean succeeded = registerResult;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A true result passes the certificate to uploadCertification. A false one
					// dismisses the loading dialog and opens the result screen marked
					// unsuccessful.
					if (succeeded) {
						CertifiedVideoActivity.uploadCertification(activity, cert);
					} else{
						// 用户注册失败
						Dialog loadingDialog = activity.loadingDialog;
						if (loadingDialog != null) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
						}

						Intent intent = new Intent(activity, CertifiedResultActivity.class);
						intent.putExtra("extra.issuccess", succeeded); // 是否认证成功
						activity.startActivity(intent);
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
