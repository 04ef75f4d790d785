/*
 * Drives a paged, pull-to-refresh list in a fragment: loadData builds the subclass's adapter over
 * the shared dataList, hooks scroll-based load-more and swipe refresh, and requests the first
 * page. Every load goes through the subclass's loadPage, which reads pageIndex. LoadCallback
 * handles a reply: it stops the spinner, asks parseList for the page's items, replaces or appends
 * them, and sets the adapter's load-more flags from the page size. The state shared by these is
 * pageIndex, dataList and the adapter, so loadData must run before refresh or load-more can fire.
 */
package com.rallefen.ihdoctor.common.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.bean.ReturnBase;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.MRecyclerView;
import com.rallefen.ihdoctor.common.view.MSwipRefreshLayout;

import app.common.adapter.BaseRecyclerAdapter;
import app.common.adapter.LoadMoreListener;
import app.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the reply type that LoadCallback.onSuccess casts each result to before calling parseList.
 */
public abstract class BaseRecyclerViewFragment<T extends ReturnBase> extends BaseLazyFragment {
    @BindView(R.id.msrl_baserecyclerview)
    public MSwipRefreshLayout mSrl;
    @BindView(R.id.mrv_basecyclerview)
    public MRecyclerView mRv;
    @BindView(R.id.include_nodata)
    public View noData;
    public BaseRecyclerAdapter adapter;
    /**
     * The adapter receives this same list instance, so items must be changed in place rather than
     * by assigning a new list, or the adapter would keep showing the old one.
     */
    public List dataList = new ArrayList<>();
    /**
     * 1 means the first page; LoadCallback clears dataList and shows the refresh spinner only when
     * it is 1.
     */
    public int pageIndex;

    public abstract List parseList(ReturnBase data);

    public abstract BaseRecyclerAdapter createAdapter(MRecyclerView rv, List dataList);

    public abstract void loadPage();

    @Override
    public void loadData() {
        pageIndex = 1;
        adapter = createAdapter(mRv, dataList);
        mRv.setAdapter(adapter);
        BaseRecyclerAdapter.LoadListener loadListener = new BaseRecyclerAdapter.LoadListener() {
            @Override
            public void loadMore() {
                // The next page comes from the adapter's own page counter; for example, if getPage
                // returns 2, pageIndex becomes 3 before loadPage runs.
                pageIndex = adapter.getPage() + 1;
                loadPage();
            }
        };
        // Read after setAdapter; when it is null, only an error is logged and scrolling never
        // triggers load-more.
        RecyclerView recyclerView = adapter.recyclerView;
        if (recyclerView == null) {
            Log.e("BaseLoadingAdapter", "recycleView \u4e3a\u7a7a");
        } else {
            recyclerView.addOnScrollListener(new LoadMoreListener(adapter));
        }
        adapter.loadListener = loadListener;
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSrl.setRefreshing(true);
                // Resetting to page 1 makes the next successful reply clear dataList instead of
                // appending to it.
                pageIndex = 1;
                loadPage();
            }
        });
        loadPage();
    }

    public void refreshData(){
        // Does nothing until the view exists, so calls made before that are dropped.
        if (viewCreated) {
            mSrl.setRefreshing(true);
            pageIndex = 1;
            loadPage();
        }
    }

    public class LoadCallback<E> extends RequestUtils.CallBack<E> {
        public LoadCallback(Class<?> clazz, Context context) {
            super(clazz, context);
        }

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            // Unlike the other handlers, this one runs without the viewCreated check.
            mSrl.setRefreshing(false);
        }

        @Override
        public void onStart() {
            // Later pages keep the spinner off, so load-more does not show the pull-to-refresh
            // indicator.
            if (pageIndex == 1) mSrl.setRefreshing(true);
        }

        @Override
        public void onSuccess(E e) {
            // Replies that arrive while viewCreated is false are ignored, and the views stay
            // untouched.
            if (viewCreated) {
                mSrl.setRefreshing(false);
                T data = (T) e;
                // Replies with any other code leave dataList and the adapter flags unchanged; only
                // the spinner is stopped.
                if (data.getCode().equals("success")) {
                    List list = parseList(data);
                    if (pageIndex == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                    if (dataList.isEmpty()) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                        // a full page of 15 items means more data may follow
                        if (!list.isEmpty() && list.size() >= BaseRecyclerAdapter.PAGE_SIZE) {
                            adapter.loadFinished = true;
                            adapter.loading = false;
                            adapter.noMoreData = false;
                        } else {
                            // A short page, such as 3 items when the page size is larger, marks
                            // the end: load-more stops, and the footer, when bound, swaps its
                            // progress view for the load-all text.
                            adapter.noMoreData = true;
                            adapter.loadFinished = true;
                            adapter.loading = false;
                            BaseRecyclerAdapter.FooterHolder footerHolder = adapter.footerHolder;
                            if (footerHolder != null) {
                                footerHolder.progressView.setVisibility(View.GONE);
                                adapter.footerHolder.tipText.setText(R.string.com_load_all);
                            }
                        }
                    }
                    // Runs for every successful reply, including one that leaves the list empty.
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(String error) {
            super.onError(error);
            if (viewCreated) {
                mSrl.setRefreshing(false);
            }
        }

        @Override
        public void onFinish() {
            if (viewCreated) {
                mSrl.setRefreshing(false);
            }
        }
    }
}
