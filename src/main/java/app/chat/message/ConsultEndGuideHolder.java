/*
 * Shows an end-of-consultation guide message. bind parses the content and sets the send time. Only
 * when the message's from-value is 0 does it load the logged-in user's avatar, set the title and
 * description, and show or hide an end-time row. Any exception is logged, and views not yet set
 * keep their earlier values.
 */
package app.chat.message;

import android.content.Context;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.common.view.RImageView;

import app.im.session.DateTimeUtils;
import app.util.Logger;

public class ConsultEndGuideHolder extends BaseChatHolder {
    public CustomMsgJson json;
    public RImageView headImage;
    public TextView time;
    public TextView title;
    public TextView desc;
    public LinearLayout endTimeLayout;
    public TextView endTime;

    public ConsultEndGuideHolder(Context context, View itemView) {
        super(context, itemView);
        time = (TextView) itemView.findViewById(R.id.tv_msgtime_chatconsultendguid);
        title = (TextView) itemView.findViewById(R.id.tv_title_chatconsultendguid);
        desc = (TextView) itemView.findViewById(R.id.tv_desc_chatconsultendguid);
        headImage = (RImageView) itemView.findViewById(R.id.riv_lefthead_chatconsultendguid);
        endTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_endtime_chatconsultendguid);
        endTime = (TextView) itemView.findViewById(R.id.tv_time_endtime);
    }

    @Override
    public void bind(final ChatMesRec mesRecItm, boolean isTimeVisible) {
        try {
            json = AppHelper.fromJson(mesRecItm.getMsgContent(),
                    CustomMsgJson.class);
            // Logs the whole parsed object on each bind.
            Logger.trace(json.toString());
            time.setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
            time.setText(DateTimeUtils.formatMessageTime(context, mesRecItm.getSendTime()));
            // For any other from-value, avatar, title, description and end-time row are left as
            // the previously bound message set them.
            if (mesRecItm.getMsgFrom() == 0) {
                rightImageLoader.loadUrl(headImage, MApplication.loginUserInfo.getData().getFileId());
                // A missing "title" or "desc" throws NullPointerException here. It is caught
                // below, so the end-time row is not updated.
                title.setText(json.getD().get("title").toString());
                desc.setText(json.getD().get("desc").toString());
                // The null check has to come first, because toString on a missing value would
                // throw. An empty string, e.g. "time": "", also hides the row.
                if (json.getD().get("time") != null && !TextUtils.isEmpty(json.getD().get("time").toString())) {
                    endTimeLayout.setVisibility(View.VISIBLE);
                    // The server value is formatted and prefixed with a fixed label.
                    endTime.setText("结束时间 " + AppHelper.formatServerTime(json.getD().get("time").toString()));
                } else {
                    endTimeLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            Logger.print("error:" + e.getMessage());
        }
    }
}
