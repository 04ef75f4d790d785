/*
 * Fills each row of a message list from a ChatRecordsData record. The message type picks an icon
 * and a fixed title, and the record supplies the description, send time and read state. Row views
 * are inflated once per holder and wired to fields by ButterKnife. onBindViewHolder then rewrites
 * those views for whichever record sits at the position, so one holder can show many records over
 * time. Row clicks go to the adapter itself, which acts as the listener through its base class.
 */
package com.rallefen.ihdoctor.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatRecordsData;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;

import app.common.adapter.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MsgAdapter extends BaseRecyclerAdapter<ChatRecordsData> {
    public MsgAdapter(RecyclerView mRecyclerView, ArrayList<ChatRecordsData> dataList) {
        super(mRecyclerView, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it; RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_msg_item, parent, false);
        // Passing this compiles only because the adapter is a View.OnClickListener, so every
        // created row reports its clicks to this adapter.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ChatRecordsData chatRecordsData = dataList.get(position);

        // The type code read from the record's message JSON selects both the icon and the title
        // text.
        switch (chatRecordsData.getMsgJson().getT()) {
            case ExTv.CONSULT_NEW:
                viewHolder.ivHead.setImageResource(R.mipmap.ic_tabmsg_newconsult);
                viewHolder.tvTitle.setText("您有新的问诊");
                break;
            case ExTv.EVALUATE_PUSH:
                viewHolder.ivHead.setImageResource(R.mipmap.ic_tabmsg_evapush);
                viewHolder.tvTitle.setText("患者已评价");
                break;
            case ExTv.PAT_ENTER_VIDEO:
                viewHolder.ivHead.setImageResource(R.mipmap.ic_tabmsg_patentervideo);
                viewHolder.tvTitle.setText("患者进入诊室通知");
                break;
            // A failed audit and an approval fall through to one branch and show the same icon and
            // title.
            case ExTv.PRES_AUDITFAIL:
            case ExTv.PRES_APPROVED:
                viewHolder.ivHead.setImageResource(R.mipmap.ic_tabmsg_prescribing);
                viewHolder.tvTitle.setText("处方已审核");
                break;
            case ExTv.PRES_HASNEW:
                viewHolder.ivHead.setImageResource(R.mipmap.ic_tabmsg_prescribing);
                viewHolder.tvTitle.setText("您有新的处方");
                break;
            case ExTv.CHANGE_PLAN:
                viewHolder.ivHead.setImageResource(R.mipmap.icon_changeplan);
                viewHolder.tvTitle.setText("换班申请");
                break;
            case ExTv.CHANGE_PLAN_AGREE:
                viewHolder.ivHead.setImageResource(R.mipmap.icon_changeplan);
                viewHolder.tvTitle.setText("换班同意通知");
                // Besides filling the row, this sends a loadSetScheduling event with an empty map
                // through FlutterBoost. It runs on every bind of such a row, including rebinds
                // after scrolling, not once per message.
                com.idlefish.flutterboost.FlutterBoostPlugin.singleton().sendEvent("loadSetScheduling", new HashMap<>());

                break;
            case ExTv.CHANGE_PLAN_REFUSE:
                viewHolder.ivHead.setImageResource(R.mipmap.icon_changeplan);
                viewHolder.tvTitle.setText("换班拒绝通知");
                break;
        }
        // The description is copied as it is. For the time below, a sendTime of "90" becomes 90 *
        // 1000 = 90000 ms since the epoch and is formatted in the device's default time zone. A
        // null or non-numeric sendTime makes Long.parseLong throw NumberFormatException.
        viewHolder.tvDesc.setText(chatRecordsData.getDesc());

        // sendTime is given in seconds
        viewHolder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(chatRecordsData.getSendTime()) * 1000)));
        // 1 means not viewed yet and shows the unread marker; any other value hides it.
        if (chatRecordsData.getReadStatus() == 1) {
            viewHolder.tvUnRead.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvUnRead.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class holding the row's five views. ButterKnife.bind fills the annotated fields from
     * itemView by id during construction, so onBindViewHolder can use them at once.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_tabmsg)
        public ImageView ivHead;
        @BindView(R.id.tv_title_msgitem)
        public TextView tvTitle;
        @BindView(R.id.tv_unread_msgitem)
        public TextView tvUnRead;
        @BindView(R.id.tv_time_msgitem)
        public TextView tvTime;
        @BindView(R.id.tv_desc_msgitem)
        public TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
