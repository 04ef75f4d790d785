/*
 * Shows a system prompt line. bind parses the content, shows or hides the send time and picks the
 * prompt text by the record's message type. The three listed types show the content's "text"; any
 * other type shows a fixed label followed by the parsed t value.
 */
package app.chat.message;

import android.content.Context;
import app.util.AppHelper;
import android.view.View;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;

import app.im.session.DateTimeUtils;
import app.util.Logger;

import java.util.Objects;

public class SystemPromptHolder extends BaseChatHolder {
    public TextView time;
    public TextView text;
    public CustomMsgJson json;

    public SystemPromptHolder(Context context, View itemView) {
        super(context, itemView);
        time = (TextView) itemView.findViewById(R.id.tv_msgtime_chatsystemprompt);
        text = (TextView) itemView.findViewById(R.id.tv_text_chatsystempormpt);
    }

    @Override
    public void bind(final ChatMesRec mesRecItm, boolean isTimeVisible) {
        try {
            json = AppHelper.fromJson(mesRecItm.getMsgContent(),
                    CustomMsgJson.class);
            time.setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
            time.setText(DateTimeUtils.formatMessageTime(context, mesRecItm.getSendTime()));
            // The switch reads the record's message type, not the t value inside the parsed
            // content. The two can differ, and only the record's type picks the branch.
            switch (mesRecItm.getMsgType()) {
                case ExTv.CONSULT_RECEIVE:
                    text.setText(Objects.toString(json.getD().get("text"), ""));
                    break;
                case ExTv.CONSULT_SETVIDEOTIME:
                    text.setText(Objects.toString(json.getD().get("text"), ""));
                    break;
                case ExTv.CONSULT_SETPHONETIME:
                    text.setText(Objects.toString(json.getD().get("text"), ""));
                    break;
                default:
                    // For an unlisted type whose content has t = 7, this shows "未解析消息：7".
                    text.setText("未解析消息：" + json.getT());
                    break;

            }
        } catch (Exception e) {
            // Content that fails to parse throws here and leaves the previous prompt text in place;
            // a missing "text" shows as empty.
            Logger.print("error:" + e.getMessage());
        }
    }
}
