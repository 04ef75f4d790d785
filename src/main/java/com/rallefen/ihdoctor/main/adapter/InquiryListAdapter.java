/*
 * Renders each inquiry as a list row and opens the screen for setting a consultation time from
 * that row. onCreateViewHolder inflates view_inquiry_item and sends row clicks to the adapter's
 * inherited click handling. onBindViewHolder then fills the name, service, last message, unread
 * badge, a shortened time, the fever icon and a time button from one InquiryListBean.DataBean. A
 * listType of "2" switches the row to another mode: the summary replaces the last message, tvDot1
 * replaces tvDot2 and the time button is hidden. The time button starts its screen through the
 * fragment with request code 100, so results come back to the fragment.
 */
package com.rallefen.ihdoctor.main.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.flutter.activity.SetAcceptTimeActivity;
import com.rallefen.ihdoctor.flutter.activity.SetCallTimeActivity;
import com.rallefen.ihdoctor.flutter.bean.SerializableMap;
import com.rallefen.ihdoctor.main.bean.InquiryListBean;

import app.common.adapter.BaseRecyclerAdapter;
import app.util.ImageLoader;
import app.doctor.mainlist.InquiryListFragment;
import com.luck.picture.lib.permissions.RxPermissions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class InquiryListAdapter extends BaseRecyclerAdapter<InquiryListBean.DataBean> {
    /**
     * Supplies the context, the activity for permission requests and toasts, and the target of
     * startActivityForResult.
     */
    public InquiryListFragment fragment;
    public ImageLoader imageLoader;
    /**
     * Must not be null: besides the "2".equals check, the time-button check calls equals on
     * listType itself.
     */
    public String listType;

    /**
     * Created once per adapter and reused on every bind; fullTimeFormat both parses createTime and
     * formats the fallback.
     */
    public SimpleDateFormat fullTimeFormat;
    public SimpleDateFormat monthDayFormat;
    public SimpleDateFormat timeFormat;

    public InquiryListAdapter(InquiryListFragment fragment, RecyclerView recyclerView, ArrayList dataList, String listType) {
        super(recyclerView, dataList);
        this.fragment = fragment;
        this.listType = listType;
        fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        monthDayFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        timeFormat = new SimpleDateFormat("HH:mm");

        imageLoader = new ImageLoader(fragment.getContext(), 4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so that RecyclerView adds the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_inquiry_item, parent, false);
        // Row clicks go to the adapter's own onClick, which it inherits from BaseRecyclerAdapter.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        final InquiryListBean.DataBean item = dataList.get(position);

        imageLoader.loadUrl(holder.ivHead, item.getFileId());

        holder.tvName.setText(item.getMemberName());
        holder.tvService.setText(item.getInhosServicetypeName());
        holder.tvDesc.setText(item.getLastMsg());

        // Both badges and every visibility below are set on each bind, because recycled holders
        // keep the state of the row they last showed.
        holder.tvDot1.setVisibility(View.GONE);
        // The count is shown as plain text, so 3 becomes "3"; a count of 0 hides the badge.
        holder.tvDot2.setText(item.getUnReadNum()+"");
        if (item.getUnReadNum() == 0) {
            holder.tvDot2.setVisibility(View.GONE);
        } else {
            holder.tvDot2.setVisibility(View.VISIBLE);
        }
        // With listType "2" and 3 unread messages, tvDesc shows getDisAbs(), tvDot2 is hidden and
        // tvDot1 appears; with 0 unread, both dots stay hidden.
        if ("2".equals(listType)) {
            holder.tvDesc.setText(item.getDisAbs());
            holder.tvDot2.setVisibility(View.GONE);
            if(item.getUnReadNum()!=0){
                holder.tvDot1.setVisibility(View.VISIBLE);
            }else{
                holder.tvDot1.setVisibility(View.GONE);
            }
        }

        // createTime must match "yyyy-MM-dd HH:mm". On a ParseException, tvTime shows createTime as
        // it came. The day-level check runs before the month-level one, and the full format is the
        // fallback.
        try {
            Date date = fullTimeFormat.parse(item.getCreateTime());
            String time;
            // Only the first period check that passes picks the format, so a date meeting both
            // checks is shown as HH:mm only.
            if (AppHelper.isInCurrentPeriod(date, "yyyy-MM-dd")) {
                time = timeFormat.format(date);
            } else if (AppHelper.isInCurrentPeriod(date, "yyyy-MM")) {
                time = monthDayFormat.format(date);
            } else {
                time = fullTimeFormat.format(date);
            }
            holder.tvTime.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvTime.setText(item.getCreateTime());
        }

        // Type 2 rows offer the video start time and type 3 rows the call time; the label reads
        // set when no time is stored yet and modify otherwise.
        if (listType.equals("2")) {
            holder.tvVedioSet.setVisibility(View.GONE);
        } else if (item.getInhosServicetypeId() == 2) {
            holder.tvVedioSet.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getVideoTime())) {
                holder.tvVedioSet.setText("设置视频开始时间");
            } else {
                holder.tvVedioSet.setText("修改视频开始时间");
            }
        } else if (item.getInhosServicetypeId() == 3) {
            holder.tvVedioSet.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getCallStartTime())) {
                holder.tvVedioSet.setText("设置接听电话时间");
            } else {
                holder.tvVedioSet.setText("修改接听电话时间");
            }
        } else {
            holder.tvVedioSet.setVisibility(View.GONE);
        }

        // Only a fever flag of exactly 1 shows the icon; any other value hides it.
        if (item.getFeverFlag() == 1) {
            holder.ivFeverFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivFeverFlag.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so that it captures the item now shown, not the
        // one the recycled holder showed before.
        holder.tvVedioSet.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                if (item.getInhosServicetypeId() == 2) {
                    // RxPermissions emits a single true only when both calendar permissions are
                    // granted, and false if either is refused.
                    new RxPermissions(fragment.getActivity())
                            .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object aBoolean) {
                                    if ((Boolean) aBoolean) {
                                        Intent intent = new Intent(fragment.getContext(), SetAcceptTimeActivity.class);
                                        intent.putExtra("ocRecId", item.getOcrecId());
                                        intent.putExtra("videoTime", item.getVideoTime());
                                        intent.putExtra("type", 1);
                                        // ocOvertime is multiplied by 60 before sending, so 30 is
                                        // passed as 1800.
                                        intent.putExtra("ocOvertime", item.getOcOvertime() * 60);
                                        intent.putExtra("checkTime", item.getCheckTime());
                                        // Both branches use request code 100, so the fragment
                                        // receives both results under the same code.
                                        fragment.startActivityForResult(intent, 100);
                                    } else {
                                        AppHelper.showToast(fragment.getActivity(), R.string.permi_calender);
                                    }
                                }
                            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                } else if (item.getInhosServicetypeId() == 3) {
                    Intent intent = new Intent(fragment.getContext(), SetCallTimeActivity.class);

                    // The extras travel as one HashMap wrapped in SerializableMap under
                    // "ocRecMap". The key here is spelled ocrecId, unlike the ocRecId extra in the
                    // video branch, and the receiving screen must use the same spelling.
                    SerializableMap serializableMap = new SerializableMap();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("sourceType", 1);
                    map.put("ocCallInterval", item.getOcCallInterval());
                    map.put("type", 1);
                    map.put("ocrecId", item.getOcrecId());
                    map.put("callBeginOvertime",item.getCallBeginOvertime());
                    map.put("callStartTime",item.getCallStartTime());
                    map.put("callEndTime",item.getCallEndTime());
                    map.put("checkTime",item.getCheckTime());
                    serializableMap.setMap(map);

                    intent.putExtra("ocRecMap", serializableMap);
                    fragment.startActivityForResult(intent, 100);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_tabhome)
        public ImageView ivHead;
        @BindView(R.id.tv_dot1)
        public TextView tvDot1;
        @BindView(R.id.tv_dot2)
        public TextView tvDot2;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_vedioset)
        public TextView tvVedioSet;
        @BindView(R.id.tv_service)
        public TextView tvService;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.iv_feverflag)
        public ImageView ivFeverFlag;

        public ViewHolder(View view) {
            super(view);
            // Binding in the constructor sets every field before the first onBindViewHolder; the
            // returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
