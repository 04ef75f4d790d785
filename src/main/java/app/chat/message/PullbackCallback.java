/*
 * Handles the server's reply to a recall request made from a chat row. On success, and only when
 * the row sits in a ChatActivity, it marks the row's message as recalled. It then hands a task
 * carrying that message to ThreadUtils and asks the activity to withdraw the message from the
 * conversation.
 */
package app.chat.message;

import android.content.Context;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.chat.async.AddChatMessageLaterTask;
import app.util.Logger;
import app.util.ThreadUtils;

/**
 * 撤回之后的回调
 */
public class PullbackCallback extends RequestUtils.CallBack {

    public final ChatMessageHolder holder;

    public PullbackCallback(final ChatMessageHolder holder, Class<?> tclass, Context mContext) {
        super(tclass, mContext);
        this.holder=holder;
    }

    /**
     * There is nothing to do before or after the request; only success is handled.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object t) {
        ReturnBase returnBase = (ReturnBase) t;
        // With any other host context the message stays unchanged.
        if (holder.context instanceof ChatActivity) {
            //标记为已撤回,并在会话中撤回本条消息
            holder.message.setIsSuccess(4);
            ChatActivity activity = (ChatActivity) holder.context;
            ChatMesRec message = holder.message;
            Logger.debug("getMesrecId:" + message.getMesrecId());
            // The task and the activity call both get the same message object that was just
            // marked.
            ThreadUtils.execute(new AddChatMessageLaterTask(activity, message));
            activity.pullBackMessage(message);




        }
    }

    @Override
    public void onFinish() {

    }
}
