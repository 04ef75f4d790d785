/*
 * Acts on the result of the record-audio permission request. A grant opens the speech-input screen
 * for a result with request code 100 and applies the open transition, and a refusal shows the
 * permission toast. The argument must be a Boolean.
 */
package app.ui.callback;

import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.activity.PresAuditActivity;
import com.rallefen.shinowviewutils.activity.RallefenSpeechActivity;

import io.reactivex.functions.Consumer;

/**
 * 语音输入权限回调
 */
public class AudioPermissionCallback implements Consumer {
    public final PresAuditActivity activity;

    public AudioPermissionCallback(PresAuditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object aBoolean) {
        if ((Boolean) aBoolean) {//同意了语音权限
            Intent intent = new Intent(activity, RallefenSpeechActivity.class);
            activity.startActivityForResult(intent, 100);
            AppHelper.overrideOpenTransition(activity);
        } else {
            AppHelper.showToast(activity, R.string.permi_audio);
        }
    }
}
