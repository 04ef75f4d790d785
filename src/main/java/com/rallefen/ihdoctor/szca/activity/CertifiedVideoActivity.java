/*
 * Records a short front-camera video of the user while four digits fetched from the identity SDK
 * are shown, and then sends that video for certificate verification. onCreate reads the doctor
 * name, ID number and ID photo path from the intent. It fetches the number on a background thread
 * and starts the camera preview. A click on the record button starts recording, requests audio
 * focus and restarts a five-second countdown that recolours the digits one by one. Recording stops
 * at five seconds or on a second click. onRecordComplete then shows a loading dialog and starts a
 * VideoUploadTask on a new thread. uploadCertification reads recordResult, so it needs a completed
 * recording first.
 */
package com.rallefen.ihdoctor.szca.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.szca.mobile.ss.model.err.SzcaSdkException;
import com.tencent.rtmp.ugc.TXRecordCommon;
import com.tencent.rtmp.ugc.TXUGCRecord;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.camera.CertSdkManager;
import app.certification.ui.AudioFocusListener;
import app.certification.ui.CertifiedVideoDialog;
import app.certification.ui.VideoResultCallback;
import app.certification.ui.VideoUploadTask;
import app.dialog.LoadingDialog;
import app.util.ApiPaths;
import app.util.Logger;
import app.identity.IdentityManager;
import app.identity.RandomNumberTask;
import app.sdk.model.FutureResult;

/**
 * 描述：录像
 */
public class CertifiedVideoActivity extends Activity implements View.OnClickListener, TXRecordCommon.ITXVideoRecordListener {
    /**
     * Always 0, because Boolean.FALSE unboxes to false.
     */
    public static final int DEFAULT_VALUE = Boolean.FALSE ? 1 : 0;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public AudioManager audioManager;
    /**
     * A new countdown is created on every record click, and onDestroy cancels it.
     */
    public RecordCountdown countDownTimer;
    /**
     * Filled from intent extras in onCreate and sent as form fields by uploadCertification; each
     * is null if its extra is absent.
     */
    public String doctorName;
    /**
     * 随机数字
     */
    public TextView hundredsView;
    public String idCardPhotoPath;
    public String idNumber;
    public LoadingDialog loadingDialog;
    /**
     * 录制状态
     */
    public boolean recording = false;
    public TXUGCRecord recorder = null;
    public TXCloudVideoView previewView;
    public ProgressBar progressBar = null;
    /**
     * Read only in onCreate, for the preview configuration.
     */
    public boolean frontCamera = true;
    /**
     * Set by onRecordComplete even when the recording failed.
     */
    public TXRecordCommon.TXRecordResult recordResult = null;
    /**
     * 随机数字
     */
    public TextView tensView;
    public TextView thousandsView;
    /**
     * 随机数字
     */
    public TextView unitsView;

    /**
     * Builds a multipart POST to the certificate-verify path with the name, ID number, a fixed
     * pfId of "2", the ID photo and the recorded video file, then hands the reply to
     * VideoResultCallback together with the activity and certBase64.
     */
    public static void uploadCertification(CertifiedVideoActivity certifiedVideoActivity, String certBase64) {
        ParamsBuild params = new ParamsBuild(certifiedVideoActivity, ApiPaths.certVerifyUrl);
        params.addStr("certBase64", certBase64);
        params.addStr("doctorName", certifiedVideoActivity.doctorName);
        params.addStr("idNo", certifiedVideoActivity.idNumber);
        params.addStr("pfId", "2");
        params.addFile("frontImg", certifiedVideoActivity.idCardPhotoPath);
        params.addFile("video", certifiedVideoActivity.recordResult.videoPath);
        RequestUtils.getInstance(certifiedVideoActivity).post(params, new VideoResultCallback(certifiedVideoActivity, ReturnBase.class, certifiedVideoActivity, certBase64));
    }

    /**
     * With stopCompletely false, the listener is detached before stopRecord, so the recorder has
     * no listener to deliver onRecordComplete to and no upload follows; with true, the listener
     * stays attached. Both paths restore the record button, clear the progress bar and release
     * audio focus, and every step checks for null, so it also runs when nothing was recording.
     */
    public final void stopRecording(boolean stopCompletely) {
        if (!stopCompletely && (this.recorder != null)) {
            this.recorder.setVideoRecordListener(null);
        }

        if (this.recorder != null) {
            this.recorder.stopRecord();
        }


        // The view is looked up again each time rather than kept in a field.
        final ImageView startRecordImg = findViewById(R.id.record);
        if (startRecordImg != null) {
            startRecordImg.setVisibility(View.VISIBLE);
        }

        recording = false;
        if (this.progressBar != null) {
            this.progressBar.setProgress(0);
        }
        try {
            if (audioManager != null && audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops before detaching the listener, then finishes without waiting for a result.
        if (recording && this.recorder != null) {
            this.recorder.stopRecord();
            this.recorder.setVideoRecordListener(null);
        }
        finish();
    }

    /**
     * The countdown restarts and all four digits turn white again on every click, including the
     * click that stops recording. The earlier countdown is cancelled first.
     */
    public void onClick(View view) {
        // Clicks on any view but the record button are ignored.
        if (view.getId() != R.id.record) {
            return;
        }
        //开始录制
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Five seconds with one-second ticks, matching the five-second cap in onRecordProgress.
        countDownTimer = new RecordCountdown(5000, 1000);
        countDownTimer.start();
        //先恢复白色，倒计时中逐个变色
        thousandsView.setTextColor(getColor(R.color.white));
        hundredsView.setTextColor(getColor(R.color.white));
        tensView.setTextColor(getColor(R.color.white));
        unitsView.setTextColor(getColor(R.color.white));
        // Stopping with the listener kept lets onRecordComplete receive the result and start the
        // upload.
        if (recording) {
            stopRecording(true);
        } else {
            // The recorder is null only after onDestroy has released it, so it is fetched again
            // here if needed.
            if (this.recorder == null) {
                this.recorder = TXUGCRecord.getInstance(getApplicationContext());
            }

            // The progress bar is looked up only here, so before the first click onRecordProgress
            // does nothing, including its five-second stop.
            this.progressBar = findViewById(R.id.record_progress);

            // Attached before startRecord so that progress and completion reach this activity.
            this.recorder.setVideoRecordListener(this);
            int result = this.recorder.startRecord();
            // On failure, recording stays false and the button stays visible, but the countdown
            // started above keeps recolouring the digits.
            if (result != TXRecordCommon.START_RECORD_OK) {
                Toast.makeText(getApplicationContext(), "录制失败，错误码：" + result, Toast.LENGTH_SHORT).show();
                this.recorder.setVideoRecordListener(null);
                this.recorder.stopRecord();
                return;
            }

            recording = true;

            final ImageView startRecordImg = findViewById(R.id.record);
            if (startRecordImg != null) {
                startRecordImg.setVisibility(View.GONE);
            }

            System.currentTimeMillis();

            // The audio manager and focus listener are created once and reused on later
            // recordings; stopRecording abandons focus with the same listener.
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }

            if (audioFocusListener == null) {
                audioFocusListener = new AudioFocusListener(this);
            }

            try {
                // 请求audio focus
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始页面实现
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on, goes fullscreen and shows over the lock screen while the user
        // records.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_certifiedvideo);
        doctorName = getIntent().getStringExtra("extra.name");
        idNumber = getIntent().getStringExtra("extra.idcard");
        idCardPhotoPath = getIntent().getStringExtra("extra.idpath");
        thousandsView = findViewById(R.id.tv_random1);
        hundredsView = findViewById(R.id.tv_random2);
        tensView = findViewById(R.id.tv_random3);
        unitsView = findViewById(R.id.tv_random4);
        // future.await blocks, so it runs off the UI thread, and the result is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IdentityManager sdk = CertSdkManager.getInstance().sdk;
                FutureResult future = sdk.runAsync(new RandomNumberTask(sdk));
                String number = null;
                try {
                    // Any failure leaves number null, and the digits then keep their layout text.
                    number = (String) future.await();
                } catch (SzcaSdkException ex) {
                    ex.printStackTrace();
                } catch (Throwable ignored) {
                }
                String randomNumber = number;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (randomNumber == null) {
                            return;
                        }
                        // Splits the value into digits: "4721" gives units 1, tens 2, hundreds 7,
                        // thousands 4. A shorter string such as "58" shows 0 0 5 8, and digits
                        // above the thousands place are dropped.
                        int value = Integer.parseInt(randomNumber);
                        unitsView.setText(value % 10 + "");
                        tensView.setText(value / 10 % 10 + "");
                        hundredsView.setText(value / 100 % 10 + "");
                        thousandsView.setText(value / 1000 % 10 + "");

                    }
                });
            }
        }).start();


        // 获取摄像头资源，默认使用前置摄像头
        this.recorder = TXUGCRecord.getInstance(getApplicationContext());
        if (this.recorder == null) {
            this.recorder = TXUGCRecord.getInstance(getApplicationContext());
        }

        // The preview runs with hardware decode, the front camera and low video quality, and
        // recording later uses this preview session.
        this.previewView = findViewById(R.id.video_view);
        this.previewView.enableHardwareDecode(true);
        this.previewView.setCameraFront(true);
        TXRecordCommon.TXUGCSimpleConfig recordConfig = new TXRecordCommon.TXUGCSimpleConfig();
        recordConfig.videoQuality = TXRecordCommon.VIDEO_QUALITY_LOW;
        recordConfig.isFront = frontCamera;
        this.recorder.startCameraSimplePreview(recordConfig, previewView);

        // The title-bar back button does the same as onBackPressed.
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (recording && recorder != null) {
                    recorder.stopRecord();
                    recorder.setVideoRecordListener(null);
                }
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from recolouring views after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // 结束预览
        if (this.recorder != null) {
            // Stops the preview, detaches the listener and drops the reference; a later onClick
            // fetches the recorder again.
            this.recorder.stopCameraPreview();
            this.recorder.setVideoRecordListener(null);
            this.recorder = null;
        }
    }

    @Override
    public void onRecordComplete(final TXRecordCommon.TXRecordResult result) {
        recordResult = result;
        // On failure, the record button and flag are reset and a toast shows the SDK message
        // followed by the return code.
        if (result.retCode != TXRecordCommon.RECORD_RESULT_OK) {
            final ImageView startRecordImg = findViewById(R.id.record);
            if (startRecordImg != null) {
                startRecordImg.setVisibility(View.VISIBLE);
            }
            recording = false;
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            Toast.makeText(getApplicationContext(), "录制失败，原因：" + recordResult.descMsg + recordResult.retCode, Toast.LENGTH_SHORT).show();
            return;
        }
        View upload = findViewById(R.id.record_layout);
        if (upload != null) {
            upload.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        //====================上传视频=================
        if (recordResult != null && recordResult.retCode == TXRecordCommon.RECORD_RESULT_OK) {
            Logger.trace("path:" + recordResult.videoPath);

            // The dialog is built once, reused on later recordings and not dismissed by outside
            // touches.
            if (loadingDialog == null) {
                loadingDialog = new CertifiedVideoDialog(CertifiedVideoActivity.this, CertifiedVideoActivity.this, R.style.loadingDialog);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // The upload runs on its own thread so the UI thread stays free while the dialog
            // shows.
            new Thread(new VideoUploadTask(CertifiedVideoActivity.this)).start();
        }
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {

    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (progressBar != null) {
            // Progress is set in whole seconds; for example, 3700 ms sets 3.
            progressBar.setProgress((int) (milliSecond / 1000));
            // At 5000 ms recording stops with the listener kept, so onRecordComplete and the
            // upload follow.
            if (milliSecond >= 5000) {
                //最长5s
                this.stopRecording(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops recording without a result, so that recording is never
        // uploaded.
        stopRecording(false);
    }

    /**
     * 录制倒计时
     */
    public class RecordCountdown extends CountDownTimer {
        /**
         * 构造倒计时
         *
         * @param millisInFuture    总时间
         * @param countDownInterval 倒计时间隔时间 ，ms为单位
         */

        public RecordCountdown(long millisInFuture, long countDownInterval) {
            // The countdown only recolours the digits, and its onFinish does nothing.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.trace("onTick-秒：" + millisUntilFinished / 1000);
            // The division truncates, so 3999 ms left gives 3 and colours the hundreds digit;
            // results of 0 or 5 match no case and change nothing.
            switch ((int) (millisUntilFinished / 1000)) {
                case 4:
                    thousandsView.setTextColor(getColor(R.color.b250));
                    break;
                case 3:
                    hundredsView.setTextColor(getColor(R.color.b250));
                    break;
                case 2:
                    tensView.setTextColor(getColor(R.color.b250));
                    break;
                case 1:
                    unitsView.setTextColor(getColor(R.color.b250));
                    break;
            }

        }
    }
}
