/*
 * Click handler that opens the Flutter route /expertGuide. It passes the activity's mid, the
 * target contact's real id as pid and the record id as recId, all read at click time.
 */
package app.chat.async;

import android.view.View;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import java.util.HashMap;

public class GuideClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public GuideClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", activity.mid);
        params.put("pid", activity.targetContact.getRealId());
        params.put("recId", activity.ocRecId);
        FlutterMainActivity.start(activity, "/expertGuide", params);
    }
}
