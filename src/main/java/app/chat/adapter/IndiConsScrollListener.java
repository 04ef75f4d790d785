/*
 * Drives paging for EvaluateListAdapter. When the list can no longer scroll downward, and no load
 * is running, a footer exists and not everything has loaded, it starts the next page. It flags
 * loading, puts the footer into its spinner state, then advances the activity's page and calls
 * loadChats.
 */
package app.chat.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.IndiConsProActivity;
import com.rallefen.ihdoctor.chat.activity.IndiConsProActivityLoadMoreListener;

//滚动监听
public class IndiConsScrollListener extends RecyclerView.OnScrollListener {
    public final EvaluateListAdapter host;

    public IndiConsScrollListener(EvaluateListAdapter host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 当控件不能向上滑动时
        if (!recyclerView.canScrollVertically(1)
                && !host.loading && host.hasFooter && !host.loadAll) {
            // The flag is set before the request so that repeated onScrolled calls at the bottom
            // do not send duplicates. Until some other code clears it, no further page loads.
            host.loading = true;// 设置正在加载
            if (host.loadMoreHolder != null) {// 执行加载中动画
                host.loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
                host.loadMoreHolder.loadingText.setText(R.string.com_loading);
            }
            if (host.loadMoreListener != null) {// 执行加载逻辑
                // The page number is incremented before loadChats, so the request is for the next
                // page.
                final IndiConsProActivity activity = ((IndiConsProActivityLoadMoreListener) host.loadMoreListener).activity;
                activity.page++;
                activity.loadChats();
            }
        }
    }
}
