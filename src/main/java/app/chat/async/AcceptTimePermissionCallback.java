/*
 * Handles the Boolean result of a permission request for ChatActivity. On true it opens
 * SetAcceptTimeActivity with the record id, video time, overtime and creation time; on false it
 * shows the calendar permission toast.
 */
package app.chat.async;

import io.reactivex.functions.Consumer;
import android.content.Intent;
import app.util.AppHelper;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.activity.SetAcceptTimeActivity;

public class AcceptTimePermissionCallback implements Consumer {
    public final ChatActivity activity;

    public AcceptTimePermissionCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object aBoolean) {
        // The argument is unboxed from Boolean, so only Boolean values may reach this consumer;
        // another type throws ClassCastException and null throws NullPointerException.
        if ((Boolean) aBoolean) {
            Intent intent = new Intent(activity, SetAcceptTimeActivity.class);
            intent.putExtra("ocRecId", activity.ocRecId);
            intent.putExtra("videoTime", activity.videoTime);
            intent.putExtra("type", 3);
            intent.putExtra("ocOvertime", activity.ocOvertime);
            // The activity's createTime travels under the key checkTime, not createTime.
            intent.putExtra("checkTime", activity.createTime);
            // The chosen time comes back to the activity's onActivityResult with request code 500.
            activity.startActivityForResult(intent, 500);
        } else {
            AppHelper.showToast(activity, R.string.permi_calender);
        }
    }
}
