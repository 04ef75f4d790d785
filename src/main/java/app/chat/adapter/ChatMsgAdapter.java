/*
 * Adapts a list of chat records to RecyclerView rows. getItemViewType maps each record's message
 * type to a view-type number, onCreateViewHolder hands that number to BaseChatHolder.createHolder,
 * and onBindViewHolder binds the record together with a flag saying whether its send time is
 * shown. Every item is cast to ChatMesRec, so the list must hold only such records whatever T is.
 * The list is kept by reference, so callers that change it must then notify the adapter.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.message.BaseChatHolder;

import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息的适配器
 *
 */
public class ChatMsgAdapter<T> extends RecyclerView.Adapter {
    public List<T> items;
    public Context context;


    public ChatMsgAdapter(Context context, ArrayList<T> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 按消息类型返回条目视图类型
    @Override
    public int getItemViewType(int position) {
        // Several message types share one view type: CONSULT_RECEIVE, CONSULT_SETVIDEOTIME and
        // CONSULT_SETPHONETIME all give 4. The numbers 8 and 9 are not produced here;
        // EvaluateListAdapter uses them for its header and footer rows.
        ChatMesRec rec = (ChatMesRec) items.get(position);

        if (rec.getMsgType() == ExTv.MSGTYPE_TEXT) {
            return 0;
        }

        if (rec.getMsgType() == ExTv.MSGTYPE_IMAGE) {
            return 1;
        }

        if (rec.getMsgType() == ExTv.MSGTYPE_VOICE) {
            return 2;
        }
        if (rec.getMsgType() == ExTv.CONSULT_APPLY) {
            return 3;
        }
        if (rec.getMsgType() == ExTv.CONSULT_RECEIVE
                || rec.getMsgType() == ExTv.CONSULT_SETVIDEOTIME
                || rec.getMsgType() == ExTv.CONSULT_SETPHONETIME) {
            return 4;
        }
        if (rec.getMsgType() == ExTv.CONSULT_END
                || rec.getMsgType() == ExTv.CONSULT_PATIENTCANCEL
                || rec.getMsgType() == ExTv.CONSULT_SYSTENCANCEL
                || rec.getMsgType() == ExTv.CONSULT_REFUSE
        ) {
            return 5;
        }

        if (rec.getMsgType() == ExTv.CONSULT_END_GUID) {
            return 6;
        }

        if (rec.getMsgType() == ExTv.CONSULT_PHONECALCEL || rec.getMsgType() == ExTv.MSGTYPE_VIDEOCALL) {
            return 7;
        }
        if(rec.getMsgType() == ExTv.CONSULT_CHECKOUT){
            return 10;
        }
        if(rec.getMsgType() == ExTv.CONSULT_CHECKRESULT){
            return 11;
        }
        if(rec.getMsgType()==ExTv.CONSULT_PRESCRIBING){
            return 12;
        }
        // Any type not matched above gets the same view type as a text message.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseChatHolder itemHolder = (BaseChatHolder) holder;

        ChatMesRec msModel = (ChatMesRec) items.get(position);
        boolean isShowTime = false;
        // The first row always shows its time. A later row shows it only if its send time exceeds
        // the previous row's by more than 60, in getSendTime units. For example, 1000 followed by
        // 1061 shows the time, but 1000 followed by 1060 does not.
        if (position > 0) {
            ChatMesRec preModel = (ChatMesRec) items.get(position - 1);
            if (msModel.getSendTime() - preModel.getSendTime() > 60) {
                isShowTime = true;
            }
        } else {
            isShowTime = true;
        }

        itemHolder.bind(msModel, isShowTime);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseChatHolder.createHolder(context,parent,viewType);
    }
}
