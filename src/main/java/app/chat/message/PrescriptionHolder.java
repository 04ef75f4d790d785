/*
 * Binds a prescription message row: it loads the logged-in user's avatar, parses the message
 * content, shows or hides the send time and sets the item's click listener. Any exception is
 * logged, and later steps are skipped.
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

import app.im.session.DateTimeUtils;
import app.util.Logger;

public class PrescriptionHolder extends BaseChatHolder {
    public RImageView headImage;
    public TextView time;
    public LinearLayout itemLayout;

    public PrescriptionHolder(Context context, View itemView) {
        super(context, itemView);
        headImage = (RImageView) itemView.findViewById(R.id.riv_righthead_chatconsultpresc);
        time = (TextView) itemView.findViewById(R.id.tv_msgtime_chatconsultpresc);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_presc);
    }

    @Override
    public void bind(final ChatMesRec mesRecItm, boolean isTimeVisible) {
        try {
            // The avatar is loaded first, so a failure here skips the time and listener updates.
            rightImageLoader.loadUrl(headImage, MApplication.loginUserInfo.getData().getFileId());
            // Content that fails to parse throws here, and the time keeps the earlier message's
            // value.
            CustomMsgJson json = AppHelper.fromJson(mesRecItm.getMsgContent(),
                    CustomMsgJson.class);
            // The time text is set even while hidden.
            time.setVisibility(isTimeVisible ? View.VISIBLE : View.GONE);
            time.setText(DateTimeUtils.formatMessageTime(context, mesRecItm.getSendTime()));
            // Replaces any listener set by an earlier bind of this recycled row.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


        } catch (Exception e) {
            Logger.print("error:" + e.getMessage());
        }
    }
}
