/*
 * Handles a permission request result. On true it builds a VideoCallItem for the current record,
 * with isExpert and the contact's real id as extras, and starts a video call into the activity's
 * room with its password and tlsId. On false it shows the audio and camera permission toast.
 */
package app.chat.async;

import io.reactivex.functions.Consumer;
import app.util.AppHelper;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.xylink.sdk.sample.bean.VideoCallItem;

public class VideoCallPermissionCallback implements Consumer {
    public final ChatActivity activity;

    public VideoCallPermissionCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object aBoolean) {
        // The same Boolean unboxing as the accept-time callback applies: a non-Boolean or null
        // value throws.
        if ((Boolean) aBoolean) {
            VideoCallItem item = new VideoCallItem(activity.ocRecId, "1", false);
            item.putExtra("isExpert", "1");
            item.putExtra("pid", activity.targetContact.getRealId());
            AppHelper.startVideoCall(activity, activity.roomNum, activity.roomPwd, activity.tlsId, item);
        } else {
            AppHelper.showToast(activity, R.string.permi_audio_camera);
        }
    }
}
