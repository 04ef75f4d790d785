/*
 * Shows one evaluation header above a list of chat records, with an optional load-more footer
 * below them. Row 0 is always the header, rows 1..n map to items[0..n-1], and when hasFooter is
 * set one more row follows. getItemViewType, getItemCount and onBindViewHolder all rely on this
 * offset of one. The loading, hasFooter, loadAll and loadMoreHolder fields are shared with
 * IndiConsScrollListener, which reads and sets them to drive paging. Tapping a hidden evaluation's
 * status fetches an explanation that HideExplainCallBack displays.
 */
package app.chat.adapter;

import android.content.Context;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.rallefen.ihdoctor.chat.bean.EvaluateBean;
import com.rallefen.ihdoctor.chat.bean.HideExplain;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.chat.message.BaseChatHolder;
import app.util.ApiPaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息的适配器
 *
 */
public class EvaluateListAdapter<T> extends RecyclerView.Adapter {

    public List<T> items;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Set by IndiConsScrollListener when a page request starts, and it blocks further requests
     * while true.
     */
    public boolean loading = false;
    public boolean hasFooter = false;
    /**
     * When true, the scroll listener stops asking for pages, and a newly created footer shows the
     * "all loaded" text.
     */
    public boolean loadAll = false;
    /**
     * May be null. The header row then keeps whatever its inflated layout shows.
     */
    public EvaluateBean evaluate;

    /**
     * Has no methods. IndiConsScrollListener casts it to IndiConsProActivityLoadMoreListener to
     * reach the activity, so any other implementation would fail there.
     */
    public LoadMoreListener loadMoreListener;
    /**
     * Holds the most recently created footer holder, so the scroll listener can switch it to the
     * loading state.
     */
    public LoadMoreViewHolder loadMoreHolder;

    public interface LoadMoreListener {

    }

    public class EvaluateViewHolder extends RecyclerView.ViewHolder {

        public TextView evaTime;
        public RatingBar ratingBar;
        public LinearLayout publicStatusLayout;
        public TextView publicStatusText;
        public ImageView publicStatusIcon;
        public TextView evaTagNames;
        public TextView evaContent;

        public EvaluateViewHolder(View v) {
            super(v);
            evaTime = (TextView) v.findViewById(R.id.tv_evatime);
            ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
            publicStatusLayout = (LinearLayout) v.findViewById(R.id.ll_publicstatus);
            publicStatusText = (TextView) v.findViewById(R.id.tv_publicstatus);
            publicStatusIcon = (ImageView) v.findViewById(R.id.iv_publicstatus);
            evaTagNames = (TextView) v.findViewById(R.id.tv_eva_name_tag);
            evaContent = (TextView) v.findViewById(R.id.tv_evacontent);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LinearLayout loadingLayout;
        public TextView loadingText;
        public LoadMoreViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_loading);
            loadingText = (TextView) itemView.findViewById(R.id.tv_loading);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.lly_loading);
        }
    }

    public EvaluateListAdapter(Context context, RecyclerView rv, ArrayList<T> items) {
        this.items = items;
        this.context = context;
        recyclerView = rv;
    }

    @Override
    public int getItemCount() {
        // The count covers one header row, plus the items, plus one footer row when present. For
        // example, 3 items with a footer give 5 rows: 0 is the header, 1 to 3 are messages, and 4
        // is the footer.
        if (hasFooter) {
            return items.size() + 2;
        }
        return items.size() + 1;
    }

    // 第一项为评价，有底部时最后一项为加载更多，其余按消息类型返回
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 8;
        }
        // The footer sits just past the last message, at items.size() + 1.
        if (hasFooter && position == items.size() + 1) {
            return 9;
        }
        // Guards the index below. With an empty list the rows are only the header and, if present,
        // the footer.
        if (items.size() == 0) {
            return 8;
        }
        // Subtract one because the header occupies row 0.
        ChatMesRec rec = (ChatMesRec) items.get(position - 1);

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

        if(rec.getMsgType() == ExTv.CONSULT_END
                || rec.getMsgType() == ExTv.CONSULT_PATIENTCANCEL
                || rec.getMsgType() == ExTv.CONSULT_SYSTENCANCEL
                || rec.getMsgType() == ExTv.CONSULT_REFUSE){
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
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // The footer's state is set when it is created and updated later by the scroll listener,
        // not here.
        if (type == 9) {
            return;
        } else if (type == 8) {
            if (evaluate != null) {
                EvaluateViewHolder eholder = (EvaluateViewHolder) holder;
                eholder.evaTime.setText("评价时间：" + AppHelper.formatServerTime(evaluate.getEvaTime()));
                eholder.ratingBar.setRating(evaluate.getEvaStar());
                // The tag names, joined with a full-width comma, are added only when present.
                if(TextUtils.isEmpty(evaluate.getEvaTagNames())){
                    eholder.evaTagNames.setText("服务评价：" + evaluate.getEvaLevelName());
                }else {
                    eholder.evaTagNames.setText("服务评价："+evaluate.getEvaLevelName() + "，" + evaluate.getEvaTagNames());
                }
                if (TextUtils.isEmpty(evaluate.getEvaContent())) {
                    eholder.evaContent.setVisibility(View.GONE);
                } else {
                    eholder.evaContent.setVisibility(View.VISIBLE);
                }
                eholder.evaContent.setText(evaluate.getEvaContent());
                // A status of 1 displays as public. Every other value displays as hidden, with the
                // icon visible.
                if (evaluate.getPublicStatus() == 1) {
                    eholder.publicStatusText.setText("公开");
                    eholder.publicStatusIcon.setVisibility(View.GONE);
                } else {
                    eholder.publicStatusText.setText("隐藏");
                    eholder.publicStatusIcon.setVisibility(View.VISIBLE);
                }
                eholder.publicStatusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only status 2 fires the explanation request. The listener reads evaluate
                        // at click time, so it sees any later replacement of that field.
                        if (evaluate.getPublicStatus() == 2) {
                            ParamsBuild build = new ParamsBuild(context, ApiPaths.hideExplainUrl);
                            RequestUtils.getInstance(context)
                                    .get(build, new HideExplainCallBack(EvaluateListAdapter.this, HideExplain.class, context));
                        }
                    }
                });
            }
            return;
        } else {
            // With no items there is no record to bind to this position.
            if (items.size() == 0) {
                return;
            }
            BaseChatHolder itemHolder = (BaseChatHolder) holder;
            ChatMesRec msModel = (ChatMesRec) items.get(position - 1);
            boolean isShowTime = false;
            // The previous message for row p is items[p - 2]. The first message, at row 1, always
            // shows its time, and later ones follow the more-than-60 rule used in ChatMsgAdapter.
            if (position > 1) {
                ChatMesRec preModel = (ChatMesRec) items.get(position - 2);
                if (msModel.getSendTime() - preModel.getSendTime() > 60) {
                    isShowTime = true;
                }
            } else {
                isShowTime = true;
            }
            itemHolder.bind(msModel, isShowTime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer's initial text and spinner follow loadAll at the moment it is created.
        if (viewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
            loadMoreHolder = new LoadMoreViewHolder(view);
            if (loadAll) {
                loadMoreHolder.progressBar.setVisibility(View.GONE);
                loadMoreHolder.loadingText.setText(R.string.com_load_all);
            } else {
                loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreHolder.loadingText.setText(R.string.com_loading);
            }
            return loadMoreHolder;
        } else if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_indiconspro_evalute_item, parent, false);
            return new EvaluateViewHolder(view);
        }
        return BaseChatHolder.createHolder(context, parent, viewType);
    }
}
