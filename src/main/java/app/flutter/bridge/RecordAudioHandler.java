/*
 * Asks for the microphone permission through RxPermissions on the fragment's activity, and the
 * grant arrives asynchronously. If granted, it opens the speech input page for a result with
 * request code 2020; otherwise it shows the missing-permission toast. The speech result reaches
 * the fragment's onActivityResult under request code 2020.
 */
package app.flutter.bridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.eydoctor.R;
import com.rallefen.shinowviewutils.activity.RallefenSpeechActivity;

import app.callback.VoiceInputListener;
import com.luck.picture.lib.permissions.RxPermissions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * RecordAudioHandler —— 申请录音权限，授权后打开语音输入页面（requestCode 2020），否则提示缺少权限。
 */
public class RecordAudioHandler implements VoiceInputListener {

    public final FlutterConfigFragment fragment;

    public RecordAudioHandler(FlutterConfigFragment f) {
        this.fragment = f;
    }

    /**
     * The value returned by subscribe(...) is dropped, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    @Override
    public void startVoiceInput() {
        // 录音权限
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object o) {
                        // The emitted item is the grant outcome as a Boolean: true means granted,
                        // false means denied.
                        if ((Boolean) o) {
                            Intent i = new Intent(fragment.getActivity(), RallefenSpeechActivity.class);
                            // The page is started from the fragment rather than its activity, so
                            // the result is delivered back to the fragment.
                            fragment.startActivityForResult(i, 2020);
                        } else {
                            AppHelper.showToast(fragment.getActivity(), R.string.permi_audio);
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }
}
