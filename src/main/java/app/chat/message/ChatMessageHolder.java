/*
 * Row holder for ordinary two-sided chat messages. bind decodes the message's JSON content, shows
 * the time, and picks a panel: the right one for messages this user sent (msgFrom 0), the left one
 * for received messages (msgFrom 1). A recall line replaces both panels when the message was
 * withdrawn. The constructor also builds a one-entry menu whose recall action sends a revocation
 * request for messages under two minutes old. PullbackCallback then marks the held message as
 * recalled. Subclasses call super.bind first, then fill the bubble or image this class made
 * visible.
 */
package app.chat.message;

import android.content.Context;
import app.util.AppHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.RImageView;

import java.util.ArrayList;
import java.util.List;

import app.chat.menu.ItemActionListener;
import app.chat.menu.MenuItem;
import app.im.session.DateTimeUtils;
import app.util.ApiPaths;

public  class ChatMessageHolder extends BaseChatHolder {

    /**
     * 消息发送者的头像
     */
    public RImageView leftHead, rightHead;

    /**
     * 发送时间
     */
    public  TextView timeText;

    /**
     * 左边面板
     */
    public RelativeLayout leftPanel;

    /**
     * 右边面板
     */
    public RelativeLayout rightPanel;

    /**
     * 左边消息主体
     */
    public RelativeLayout leftBubble;

    public RelativeLayout rightBubble;

    /**
     * 图片消息的图片
     */
    public RImageView rightImage,leftImage;

    public ImageView sendError;

    public ProgressBar sendingProgress;

    /**
     * Holds the sending spinner and the error mark; it is hidden unless a send failed or is still
     * in progress.
     */
    public RelativeLayout sendStatus;
    public TextView recallText;//撤回的消息

    /**
     * The most recently bound message. The recall action and PullbackCallback both read it, so it
     * only has a value after bind has run.
     */
    public ChatMesRec message;

    /**
     * Parsed from the message content in bind; subclasses read sender, receiver and file data from
     * it.
     */
    public CustomMsgJson customMsg;

    public ChatMessageHolder(Context context, View itemView) {
        super(context, itemView);
        timeText = (TextView) itemView.findViewById(R.id.tv_msgtime_chatmessage);
        leftPanel = (RelativeLayout) itemView.findViewById(R.id.rl_leftpanel_chatmessage);
        rightPanel = (RelativeLayout) itemView.findViewById(R.id.rl_rightpanel_chatmessage);
        leftBubble = (RelativeLayout) itemView.findViewById(R.id.rl_leftbubble_chatmessage);
        rightBubble = (RelativeLayout) itemView.findViewById(R.id.rl_rightbubble_chatmessage);
        leftHead = (RImageView) itemView.findViewById(R.id.riv_lefthead_chatmessage);
        rightHead = (RImageView) itemView.findViewById(R.id.riv_righthead_chatmessage);

        leftImage = (RImageView) itemView.findViewById(R.id.riv_left_image_chatmessage);
        rightImage = (RImageView) itemView.findViewById(R.id.riv_right_image_chatmessage);
        recallText = ((TextView) itemView.findViewById(R.id.tv_text_chatrecallmsg));
        sendStatus = (RelativeLayout) itemView.findViewById(R.id.sendStatus);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.sending);
        sendError = (ImageView) itemView.findViewById(R.id.sendError);




        // This runs in the constructor even though pullbackItem and menuItems are declared further
        // down. Field initialisers run before the constructor body, so both already exist here.
        pullbackItem.listener = new ItemActionListener() {
            @Override
            public void onAction(int position, Object data) {

                // The send time is stored in seconds, so it is scaled to milliseconds before being
                // compared with the clock.
                long msgTime = message.getSendTime()*1000L;

                long pullBackTime = 60 * 2 * 1000;//2分钟

                long currTime = System.currentTimeMillis();

                long elapsed = currTime - msgTime; //消息是否在两分钟内
                // Example: a message sent 150 s ago gives elapsed 150000, which is over 120000, so
                // only the tip toast appears and no request is sent.
                if (elapsed > pullBackTime) {
                    AppHelper.showToast(context, R.string.chat_pullback_tip);

                } else {
                    // The request uses the message passed in from the menu, while the callback
                    // later marks the holder's own message field.
                    final ChatMesRec pullbackMesRec = (ChatMesRec) data;
                    String userId = MApplication.loginUserInfo.getData().getUserId();
                    String toAccount = pullbackMesRec.getTlsId();
                    String uniqueId = pullbackMesRec.getMscUniqueId();
                    ParamsBuild paramsBuild = new ParamsBuild(context, ApiPaths.msgRevocationUrl);
                    paramsBuild.addStr("fromAccount", userId);
                    paramsBuild.addStr("toAccount", toAccount);
                    paramsBuild.addStr("mscUniqueid", uniqueId);
                    // Sent as a PUT; on success PullbackCallback updates the holder's message and
                    // tells the chat activity.
                    RequestUtils.getInstance(context).put(paramsBuild, new PullbackCallback(ChatMessageHolder.this, ReturnBase.class, context));

                }

            }
        };
        pullbackItem.title =context.getResources().getString(R.string.chat_pullback);
        menuItems.add(pullbackItem);
    }

    public MenuItem  pullbackItem=new MenuItem();

    /**
     * The menu entries for this row; MenuClickListener looks up the tapped entry in this list by
     * its index.
     */
    public   List<MenuItem> menuItems=new ArrayList<>();

    @Override
    public  void bind(ChatMesRec message, boolean showTime) {


        try {
            // The content is decoded before any view changes. If decoding throws, the catch below
            // leaves every view as the previous bind left it.
            customMsg = AppHelper.fromJson(message.getMsgContent(), CustomMsgJson.class);
            this.message = message;
            timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
            timeText.setText(DateTimeUtils.formatMessageTime(context,message.getSendTime()));
            // Both bubbles are emptied on every bind because a recycled row may still hold
            // children from an earlier message.
            rightBubble.removeAllViews();
            leftBubble.removeAllViews();


            if (message.getMsgFrom() == 0) {
                //from being 0 denotes itself as being the sender,subsequently visibify
                if (message.getIsSuccess()==4) {
                    leftPanel.setVisibility(View.GONE);
                    rightPanel.setVisibility(View.GONE);
                    recallText.setVisibility(View.VISIBLE);
                    recallText.setText("您撤回了一条消息");
                } else {
                    leftPanel.setVisibility(View.GONE);  //消息在右侧时,隐藏左侧面板
                    rightPanel.setVisibility(View.VISIBLE);
                    recallText.setVisibility(View.GONE);
                    //图片消息显示图片,其他消息显示气泡视图
                    if (message.getMsgType() ==ExTv.MSGTYPE_IMAGE) {
                        rightBubble.setVisibility(View.GONE);
                        rightImage.setVisibility(View.VISIBLE);
                    } else {
                        rightBubble.setVisibility(View.VISIBLE);
                        rightImage.setVisibility(View.GONE);
                    }

                    //1:显示错误标志; 2:显示进度条; 其他:隐藏发送状态
                    if (message.getIsSuccess() == 1) {
                        sendStatus.setVisibility(View.VISIBLE);
                        sendingProgress.setVisibility(View.GONE);
                        sendError.setVisibility(View.VISIBLE);
                    } else if (message.getIsSuccess() == 2) {
                        sendStatus.setVisibility(View.VISIBLE);
                        sendingProgress.setVisibility(View.VISIBLE);
                        sendError.setVisibility(View.GONE);
                    } else {
                        sendStatus.setVisibility(View.GONE);
                    }

                    // The right-hand avatar always comes from the logged-in user's file id, not
                    // from the message.
                    rightImageLoader.loadUrl(rightHead, MApplication.loginUserInfo.getData().getFileId());
                }
            } else if (message.getMsgFrom() == 1) {
                //from being 1 denotes itself as being the receiver,subsequently visibify
                if (message.getIsSuccess()==4) {
                    leftPanel.setVisibility(View.GONE);
                    rightPanel.setVisibility(View.GONE);
                    recallText.setVisibility(View.VISIBLE);
                    // The sender's name comes from the decoded content, so a content without a
                    // sender object throws into the catch.
                    recallText.setText(customMsg.getS().getContactName() + "撤回了一条消息");
                } else {
                    leftPanel.setVisibility(View.VISIBLE);  //消息在左侧时,显示左侧面板
                    rightPanel.setVisibility(View.GONE);
                    recallText.setVisibility(View.GONE);


                    if (message.getMsgType() == ExTv.MSGTYPE_IMAGE) {
                        leftBubble.setVisibility(View.GONE);
                        leftImage.setVisibility(View.VISIBLE);
                    } else {
                        leftBubble.setVisibility(View.VISIBLE);
                        leftImage.setVisibility(View.GONE);
                    }


                    // The left-hand avatar comes from the sender's image id in the message
                    // content.
                    leftImageLoader.loadUrl(leftHead, customMsg.getS().getImageId());
                }
            }
        } catch (Exception e) {
            // Errors are only printed; the row keeps whatever state the steps before the failure
            // left behind.
            e.printStackTrace();
        }
    }



}
