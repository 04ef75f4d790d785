/*
 * Supplies the rows of the chat input's more-options list from a list of ChatInputMoreItem.
 * getView either reuses a recycled row with its tagged holder or inflates a new row and binds it.
 * It then shows or hides the number view and picks an icon and a label from the item's type. The
 * adapter keeps the last row and holder it handled in fields that each getView call overwrites.
 */
package com.rallefen.ihdoctor.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatInputMoreItem;

import java.util.List;

public class ChatInputMoreAdapter extends ArrayAdapter<ChatInputMoreItem> {

    /**
     * Layout resource inflated for each new row; it is also passed to ArrayAdapter.
     */
    public int layoutId;
    public View itemView;
    public ViewHolder holder;

    public ChatInputMoreAdapter(Context context, int layoutId, List<ChatInputMoreItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries the holder that was set as its tag when it was first
        // inflated, so no view lookup is repeated.
        if (convertView != null) {
            itemView = convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            holder = new ViewHolder();
            // Fills the holder's annotated view fields from the new row; the tag lets later calls
            // that get this row back as convertView skip this step.
            ButterKnife.bind(holder,itemView);
            itemView.setTag(holder);
        }

        ChatInputMoreItem item = getItem(position);
        //数字提示
        if (item.getNum() == 0) {
            holder.tvNum.setVisibility(View.INVISIBLE);
        } else {
            holder.tvNum.setVisibility(View.VISIBLE);
        }
        //图标文字
        switch (item.getItemType()) {
            case 1:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_camera);
                holder.tvItem.setText(R.string.chatinput_camera);
                break;
            case 2:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_records);
                holder.tvItem.setText(R.string.chatinput_records);
                break;
            case 3:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_quickmsg);
                holder.tvItem.setText(R.string.chatinput_quickmsg);
                break;
            case 4:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_check);
                holder.tvItem.setText(R.string.chatinput_check);
                break;
            case 5:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_resultview);
                holder.tvItem.setText(R.string.chatinput_resultview);
                break;
            case 6:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_voiceinput);
                holder.tvItem.setText(R.string.chatinput_voiceinput);
                break;
            case 7:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_videocheck);
                holder.tvItem.setText(R.string.chatinput_videocheck);
                break;
            case 8:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_telephone);
                holder.tvItem.setText(R.string.chatinput_telephone);
                break;
            case 9:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_videotime);
                holder.tvItem.setText(R.string.chatinput_videotime);
                break;
            case 10:
                holder.ivLogo.setImageResource(R.mipmap.bg_chatinput_prescribing);
                holder.tvItem.setText(R.string.chatinput_prescribing);
                break;
            default:
                break;
        }

        return itemView;
    }

    /**
     * Holds the three views of one row; ButterKnife.bind fills the annotated fields through the
     * generated binding class, and the holder is then stored as the row's tag.
     */
    public class ViewHolder {
        @BindView(R.id.iv_logo_inputmore)    public ImageView ivLogo;
        @BindView(R.id.tv_title_inputmore)    public TextView tvItem;
        @BindView(R.id.tv_num_inputmore)    public TextView tvNum;
    }
}
