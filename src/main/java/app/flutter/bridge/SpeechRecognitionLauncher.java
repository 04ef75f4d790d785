/*
 * Starts voice input by requesting RECORD_AUDIO on its FlutterMainActivity, under request code
 * 1001.
 */
package app.flutter.bridge;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.callback.VoiceInputListener;

/**
 * SpeechRecognitionLauncher —— 申请录音权限（请求码 1001），授权结果由 FlutterMainActivity 打开语音输入。
 */
public class SpeechRecognitionLauncher implements VoiceInputListener {
    public final FlutterMainActivity activity;

    public SpeechRecognitionLauncher(FlutterMainActivity a) {
        this.activity = a;
    }

    @Override
    public void startVoiceInput() {
        // The request is made even when the permission is already held, in which case Android
        // reports the grant to the activity's permission callback without showing a dialog.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
    }
}
