/*
 * Shows a list of patients, one row per PatsBean, with an avatar loaded from a file id, the member
 * name, the last chat content and a formatted end time. Rows are inflated in onCreateViewHolder
 * with the adapter as click listener. ButterKnife binds their views into ViewHolder, and
 * onBindViewHolder overwrites every view for the record at each position.
 */
package com.rallefen.ihdoctor.main.adapter;

import android.content.Context;
import app.util.AppHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.main.bean.MyPatients;

import app.common.adapter.BaseRecyclerAdapter;
import app.util.ImageLoader;

import java.util.ArrayList;

public class PatientAdapter extends BaseRecyclerAdapter<MyPatients.DataBean.PatsBean> {
    /**
     * One loader is created per adapter and shared by every row's avatar request.
     */
    public ImageLoader imageLoader;

    public PatientAdapter(Context context, RecyclerView mRecyclerView, ArrayList<MyPatients.DataBean.PatsBean> dataList) {
        super(mRecyclerView, dataList);
        imageLoader = new ImageLoader(context, 4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_patient_item, parent, false);
        // Row clicks reach this adapter, which is a View.OnClickListener through its base class.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MyPatients.DataBean.PatsBean patsBean = dataList.get(position);
        // The avatar is requested by the record's file id; the loading itself is done by
        // ImageLoader.
        imageLoader.loadUrl(viewHolder.ivHead, patsBean.getFileId());
        viewHolder.tvName.setText(patsBean.getMemberName());
        viewHolder.tvDesc.setText(patsBean.getChatContent());
        // The raw end time from the server is turned into display text by
        // AppHelper.formatServerTime.
        viewHolder.tvTime.setText(AppHelper.formatServerTime(patsBean.getEndTime()));
    }

    /**
     * Holds the four views of a patient row, filled by ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_tabpatient)
        public ImageView ivHead;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
