/*
 * Shows a check-result message. bind parses the content, shows or hides the send time, fills the
 * "desc" text and makes the item open the Flutter route "/inspection" with the message's record id
 * under "ocrecId". Any exception is logged, and views not yet reached keep what they showed for
 * the message bound before.
 */
package app.chat.message;

import android.content.Context;
import app.util.AppHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.im.session.DateTimeUtils;
import app.util.Logger;

import java.util.HashMap;
import java.util.Objects;

public class ConsultCheckResultHolder extends BaseChatHolder {
    public TextView time;
    public LinearLayout itemLayout;
    public TextView desc;
    public CustomMsgJson json;

    public ConsultCheckResultHolder(Context context, View itemView) {
        super(context, itemView);
        time = (TextView) itemView.findViewById(R.id.tv_msgtime_chatconsultcheckresult);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_checkresult);
        desc = (TextView) itemView.findViewById(R.id.tv_desc);
    }

@Override
    public void bind(final ChatMesRec mesRecItm, boolean isTimeVisible) {
        try {
            json = AppHelper.fromJson(mesRecItm.getMsgContent(),
                    CustomMsgJson.class);
            // The time row is hidden unless the caller asks for it, but its text is refreshed
            // either way, so showing it later needs no rebind.
            time.setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
            time.setText(DateTimeUtils.formatMessageTime( context, mesRecItm.getSendTime()));
            // A missing "desc" shows as empty, so the click listener below is still set for this
            // message.
            desc.setText(Objects.toString(json.getD().get("desc"), ""));
            // The listener is replaced on every bind, so a recycled row never opens the record of
            // an earlier message.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> map = new HashMap<>();
                    // The record id is read from the final bind parameter at click time, so each
                    // tap sends the id of the message bound when the listener was set.
                    map.put("ocrecId",mesRecItm.getRecId());
                    FlutterMainActivity.start(context, "/inspection", map);
                }
            });


        } catch (Exception e) {
            Logger.print("error:" + e.getMessage());
        }
    }
}
