/*
 * Shows a message carrying an organization name, with the logged-in user's avatar. bind loads the
 * avatar, parses the content, formats the send time and sets the name. It then sets a click
 * listener that opens the Flutter route "/sendedApplyList" with the message's record id under
 * "ocrecId". Exceptions are logged, and later steps are skipped.
 */
package app.chat.message;

import android.content.Context;
import app.util.AppHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.common.view.RImageView;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import app.im.session.DateTimeUtils;
import app.util.Logger;

import java.util.HashMap;
import java.util.Objects;

public class ConsultCheckoutHolder extends BaseChatHolder {
    public TextView time;
    public LinearLayout itemLayout;
    public TextView orgName;
    public RImageView headImage;
    public CustomMsgJson json;

    public ConsultCheckoutHolder(Context context, View itemView) {
        super(context, itemView);
        time = (TextView) itemView.findViewById(R.id.tv_msgtime_chatconsultcheckout);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_checkout);
        orgName = (TextView) itemView.findViewById(R.id.tv_orgname_checkout);
        headImage = (RImageView) itemView.findViewById(R.id.riv_lefthead_chatconsultcheckout);
    }



    @Override
    public void bind(final ChatMesRec mesRecItm, boolean isTimeVisible) {
        try {
            // Runs before parsing, so the avatar is set even for content that fails to parse. If
            // the login info is missing, the call throws and nothing below runs.
            rightImageLoader.loadUrl(headImage, MApplication.loginUserInfo.getData().getFileId());
            json = AppHelper.fromJson(mesRecItm.getMsgContent(),
                    CustomMsgJson.class);
            // The time text is set even while hidden, so toggling visibility later shows the right
            // value.
            time.setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
            time.setText(DateTimeUtils.formatMessageTime( context, mesRecItm.getSendTime()));
            // A missing "orgName" shows as empty.
            orgName.setText(Objects.toString(json.getD().get("orgName"), ""));
            // The listener is replaced on every bind and captures this record. If parsing throws
            // first, the listener from the previous bind stays.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the id that is about to be passed to the Flutter page.
                    Logger.trace("mesRecItm.getRecId():"+mesRecItm.getRecId());
                    HashMap<String, Object> map = new HashMap<>();
                    // Uses the same "ocrecId" key as the check-result holder, with this message's
                    // record id.
                    map.put("ocrecId",mesRecItm.getRecId());
                    FlutterMainActivity.start(context, "/sendedApplyList", map);
                }
            });


        } catch (Exception e) {
            Logger.print("error:" + e.getMessage());
        }
    }
}
