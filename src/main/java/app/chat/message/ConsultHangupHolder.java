/*
 * Shows a call-hangup message for either a video call or a phone call. bind loads the logged-in
 * user's avatar, sets the send time, parses the content and picks the icon and duration text from
 * the message's t value. Exceptions are logged, and later steps are skipped.
 */
package app.chat.message;

import android.content.Context;
import app.util.AppHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.rallefen.ihdoctor.common.view.RImageView;

import app.im.session.DateTimeUtils;
import app.util.Logger;

public class ConsultHangupHolder extends BaseChatHolder {
    public RImageView headImage;
    public TextView time;
    public ImageView icon;
    public TextView text;
    public CustomMsgJson json;

    public ConsultHangupHolder(Context context, View itemView) {
        super(context, itemView);
        headImage = (RImageView) itemView.findViewById(R.id.riv_righthead_chatconsulthangup);
        time = (TextView) itemView.findViewById(R.id.tv_msgtime_chatconsulthangup);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon_chatconsulthangup);
        text = (TextView) itemView.findViewById(R.id.tv_text_chatconsulthangup);
    }

    @Override
    public void bind(final ChatMesRec mesRecItm, boolean isTimeVisible) {
        try {
            // Runs before parsing, so the avatar and time still update when the content fails to
            // parse.
            rightImageLoader.loadUrl(headImage, MApplication.loginUserInfo.getData().getFileId());
            time.setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
            time.setText(DateTimeUtils.formatMessageTime(context, mesRecItm.getSendTime()));
            json = AppHelper.fromJson(mesRecItm.getMsgContent(),
                    CustomMsgJson.class);
            // Only these two t values are handled. Any other value leaves the icon and text of the
            // message bound before.
            if (json.getT() == ExTv.MSGTYPE_VIDEOCALL){
                icon.setImageResource(R.mipmap.icon_chat_video_hangup);
                // Plain string concatenation, so a missing key shows the label followed by "null".
                text.setText("视频时长"+json.getD().get("videoDuration"));
            }else if (json.getT() == ExTv.CONSULT_PHONECALCEL){
                icon.setImageResource(R.mipmap.icon_chat_phone_hangup);
                // The raw map value is compared, so only a String equal to "00:00:00" shows the
                // not-connected text; any other value, including null, shows the duration.
                if ("00:00:00".equals(json.getD().get("callDuration"))){
                    text.setText("未接通");
                }else {
                    text.setText("通话时长"+json.getD().get("callDuration"));
                }

            }

        } catch (Exception e) {
            Logger.print("error:" + e.getMessage());
        }
    }
}
