package app.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Asks the adapter for the next page once the list cannot scroll further down. */
public class LoadMoreListener extends RecyclerView.OnScrollListener {

    public final BaseRecyclerAdapter adapter;

    public LoadMoreListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            adapter.loadMore();
        }
    }
}
