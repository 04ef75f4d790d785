/*
 * Shows a consultation-ended message: the "text" and the formatted "time" from the parsed content.
 * It ignores the time-visibility flag, and any exception is only logged.
 */
package app.chat.message;

import android.content.Context;
import app.util.AppHelper;
import android.view.View;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;

import app.util.Logger;

public class ConsultEndHolder extends BaseChatHolder {
    public TextView desc;
    public TextView endTime;
    public CustomMsgJson json;

    public ConsultEndHolder(Context context, View itemView) {
        super(context, itemView);
        desc = (TextView) itemView.findViewById(R.id.tv_desc_chatconsultend);
        endTime = (TextView) itemView.findViewById(R.id.tv_time_endtime);
    }

    @Override
    public void bind(final ChatMesRec mesRecItm, boolean isTimeVisible) {
        try {
            json = AppHelper.fromJson(mesRecItm.getMsgContent(),
                    CustomMsgJson.class);
            // A missing "text" throws before the end time is set, so both views keep the earlier
            // message's values.
            desc.setText(json.getD().get("text").toString());
            // A missing "time" throws here after the description has already been updated.
            endTime.setText(AppHelper.formatServerTime(json.getD().get("time").toString()));

        } catch (Exception e) {
            Logger.print("error:" + e.getMessage());
        }
    }
}
