/*
 * Handles the result of a permission request for entering a video call. When the result is true,
 * it builds a VideoCallItem from the consultation record id, adds "isExpert" and "pid" extras, and
 * starts the call with the meeting number, password and imid from the message data. It then closes
 * the activity. When the result is false, it only shows a toast about audio and camera permission.
 */
package app.chat.async.video;

import app.util.AppHelper;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.dialog.EnterVideoActivity;
import com.xylink.sdk.sample.bean.VideoCallItem;

import io.reactivex.functions.Consumer;

public class EnterVideoPermissionListener implements Consumer {

    public final EnterVideoActivity activity;

    public EnterVideoPermissionListener(EnterVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) {
        if ((Boolean) object) {
            VideoCallItem item = new VideoCallItem(activity.msgJson.getOcRecId(), "1", false);
            item.putExtra("isExpert", "1");
            // toString() is called on each looked-up value, so pid, meetingNo, meetingPwd and imid
            // must all be non-null in the message data.
            item.putExtra("pid", activity.msgJson.getD().get("pid").toString());
            AppHelper.startVideoCall(activity, activity.msgJson.getD().get("meetingNo").toString(), activity.msgJson.getD().get("meetingPwd").toString(), activity.msgJson.getD().get("imid").toString(), item);
            activity.finish();
        } else {
            AppHelper.showToast(activity, R.string.permi_audio_camera);
        }
    }
}
