/*
 * Base class for the chat list's row holders, plus a factory that picks the row type for a
 * message. createHolder inflates a layout and builds the matching subclass. Each subclass then
 * fills its views from a message in bind. Every holder builds its own pair of image loaders, one
 * for each side of the conversation, in the constructor using the context it was given.
 */
package app.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

import app.util.ImageLoader;

public abstract class BaseChatHolder extends RecyclerView.ViewHolder {


    /**
     * 左边消息的加载工具
     */
    public ImageLoader leftImageLoader;

    /**
     * 右边消息的加载工具
     */
    public ImageLoader rightImageLoader;

    /**
     * Subclasses use this context to inflate views, load images, start activities and show toasts.
     */
    public Context context;

    public BaseChatHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The loaders are built here so subclasses can use them as soon as bind runs; the second
        // argument is passed through as given.
        leftImageLoader = new ImageLoader(context, 0);
        rightImageLoader = new ImageLoader(context, 1);
    }

    /**
     * Types 3 to 7 and 10 to 12 each get their own layout and holder. Types 0, 1 and 2 share the
     * base chat layout and differ only in holder class. Any other type, such as 8, 9 or a negative
     * value, still inflates the base layout but returns null. Inflating with attachToRoot false
     * leaves it to the RecyclerView to attach the view.
     */
    public static RecyclerView.ViewHolder createHolder(Context context, ViewGroup container, int msgType) {
        BaseChatHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (msgType == 3) {
            view = inflater.inflate(R.layout.chat_consult_apply_layout, container, false);
            holder = new ConsultApplyHolder(context, view);
        } else if (msgType == 4) {
            view = inflater.inflate(R.layout.chat_system_prompt_layout, container, false);
            holder = new SystemPromptHolder(context, view);
        } else if (msgType == 5) {
            view = inflater.inflate(R.layout.chat_consult_end_layout, container, false);
            holder = new ConsultEndHolder(context,view);
        } else if (msgType == 6 ) {
            view = inflater.inflate(R.layout.chat_consult_end_guid_layout, container, false);
            holder = new ConsultEndGuideHolder(context,view);
        } else if (msgType == 7 ) {
            view = inflater.inflate(R.layout.chat_consult_hang_up_layout, container, false);
            holder = new ConsultHangupHolder(context,view);
        } else if (msgType == 10 ) {
            view = inflater.inflate(R.layout.chat_consult_check_out_layout, container, false);
            holder = new ConsultCheckoutHolder(context,view);
        } else if (msgType == 11 ) {
            view = inflater.inflate(R.layout.chat_consult_check_result_layout, container, false);
            holder = new ConsultCheckResultHolder(context,view);
        } else if (msgType == 12) {
            view = inflater.inflate(R.layout.chat_consult_prescribing_layout, container, false);
            holder = new PrescriptionHolder(context,view);
        }   else  {
            view = inflater.inflate(R.layout.chat_base_layout, container, false);
            if (msgType == 0) {
                holder = new TextChatHolder(context,view);
            } else if (msgType == 1) {
                holder = new PicMessageHolder(context,view);
            } else if (msgType == 2) {
                holder = new VoiceChatHolder(context,view);
            } else {
                holder = null;
            }
        }
        return holder;
    }

    /**
     * Runs on every bind of a recycled row; showTime says whether this row shows its timestamp.
     */
    public abstract void bind(ChatMesRec message, boolean showTime);
}
