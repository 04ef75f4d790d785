/*
 * Shows a paged, read-only chat history for one evaluation, using the evaluation id and patient
 * name passed as intent extras. onCreate builds an EvaluateListAdapter over chatList, attaches a
 * scroll listener and a load-more listener, and then loads the first page. loadChats requests the
 * current page in blocks of 15 and appends each returned record to chatList as a ChatMesRec. It
 * then sets the adapter's footer flags and refreshes the list. A page shorter than 15 marks the
 * history as fully loaded.
 */
package com.rallefen.ihdoctor.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.chat.bean.ChatRecordsData;
import com.rallefen.ihdoctor.chat.bean.IndiConsProBean;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.MRecyclerView;

import app.doctor.BaseActivity;
import app.chat.adapter.EvaluateListAdapter;
import app.chat.adapter.IndiConsScrollListener;
import app.util.ApiPaths;
import app.util.Logger;

import java.util.ArrayList;

public class IndiConsProActivity extends BaseActivity {
    /**
     * The adapter holds the same chatList as this activity, so appending to chatList and calling
     * notifyDataSetChanged shows the new rows.
     */
    public EvaluateListAdapter adapter;
    public String evaluateId;
    @BindView(R.id.mrv_indiconspro)
    public MRecyclerView mRv;
    @BindView(R.id.tv_titlebar_title)
    public TextView tvTitle;
    /**
     * Grows with each page loaded. The code shown only ever adds to it and never clears it.
     */
    public ArrayList<ChatMesRec> chatList = new ArrayList<>();
    /**
     * Page numbers start at 1. On page 1 the loading dialog is shown and the evaluation header is
     * taken from the response.
     */
    public int page = 1;

    public final void loadChats() {
        ParamsBuild paramsBuild = new ParamsBuild(this, ApiPaths.evaluateChatsUrl);
        paramsBuild.addUri(this.evaluateId);
        // The page number, not a row offset, is sent under the name start.
        paramsBuild.addStr("start", String.valueOf(this.page));
        paramsBuild.addStr("limit", String.valueOf(15));
        RequestUtils.getInstance(this).get(paramsBuild, new RequestUtils.CallBack(IndiConsProBean.class, this) {
            @Override
            public void onFinish() {
                IndiConsProActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                // Only the first load shows a blocking dialog. Later pages show progress in the
                // adapter's footer instead.
                if (page == 1) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(Object result) {
                IndiConsProBean bean = (IndiConsProBean) result;
                if (page == 1) {
                    // The evaluation header comes from the first page only, and later pages never
                    // overwrite it.
                    adapter.evaluate = bean.getData().getEvaluate();
                }
                if (bean.getData().getChats() != null) {
                    for (int i = 0; i < bean.getData().getChats().size(); i++) {
                        ChatRecordsData chatRecordsData = bean.getData().getChats().get(i);
                        Logger.trace("getIsMineFlag:" + chatRecordsData.getIsMineFlag());
                        ChatMesRec chatMesRec = new ChatMesRec();
                        chatMesRec.setTlsId(chatRecordsData.getFromAccount());
                        chatMesRec.setMsgFrom(chatRecordsData.getIsMineFlag());
                        chatMesRec.setMsgType(chatRecordsData.getMsgJson().getT());
                        // Long.parseLong throws if sendTime is null or not numeric, which stops
                        // the whole callback before the list is refreshed.
                        chatMesRec.setSendTime(Long.parseLong(chatRecordsData.getSendTime()));
                        chatMesRec.setMsgContent(chatRecordsData.getMsgContent());
                        // History rows get fixed status values here instead of values from the
                        // server.
                        chatMesRec.setReadStatus(1);
                        chatMesRec.setPlayStatus(1);
                        chatMesRec.setIsSuccess(0);
                        chatMesRec.setMscUniqueId(chatRecordsData.getMscUniqueid());
                        IndiConsProActivity.this.chatList.add(chatMesRec);
                    }
                }
                // For example, with a limit of 15, a page of 15 keeps loadAll false so the next
                // page can be requested, while a page of 7 sets loadAll to true. If the last page
                // holds exactly 15, loading stops only after a following empty page comes back.
                if (bean.getData().getChats() == null || bean.getData().getChats().isEmpty() || bean.getData().getChats().size() < 15) {
                    EvaluateListAdapter evaluateListAdapter = IndiConsProActivity.this.adapter;
                    evaluateListAdapter.loadAll = true;
                    evaluateListAdapter.hasFooter = true;
                    evaluateListAdapter.loading = false;
                    EvaluateListAdapter.LoadMoreViewHolder loadMoreViewHolder = evaluateListAdapter.loadMoreHolder;
                    // The footer holder is null until the footer row has been bound. In that case
                    // only the flags change, and the footer reads them when it is bound.
                    if (loadMoreViewHolder != null) {
                        loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                        loadMoreViewHolder.loadingText.setText(R.string.com_load_all);
                    }
                } else {
                    EvaluateListAdapter evaluateListAdapter = IndiConsProActivity.this.adapter;
                    evaluateListAdapter.hasFooter = true;
                    evaluateListAdapter.loading = false;
                    evaluateListAdapter.loadAll = false;
                }
                // The whole list is refreshed because both the appended rows and the footer state
                // may have changed.
                IndiConsProActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_indiconspro;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.tvTitle.setText(getIntent().getStringExtra("extra.patname"));
        this.evaluateId = getIntent().getStringExtra("extra.evaluteid");
        this.adapter = new EvaluateListAdapter(this, this.mRv, this.chatList);
        this.mRv.setAdapter(this.adapter);
        EvaluateListAdapter evaluateListAdapter = this.adapter;
        EvaluateListAdapter.LoadMoreListener loadMoreListener = new IndiConsProActivityLoadMoreListener(this);
        // The scroll listener is attached only if the adapter holds a RecyclerView.
        RecyclerView recyclerView = evaluateListAdapter.recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new IndiConsScrollListener(evaluateListAdapter));
        }
        evaluateListAdapter.loadMoreListener = loadMoreListener;
        // Loads the first page; later pages are started through the load-more listener set above.
        loadChats();
    }
}
