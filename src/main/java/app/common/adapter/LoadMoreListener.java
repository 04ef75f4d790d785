/*
 * Scroll hook bound to one adapter; the adapter's own guards stop repeat requests while a page
 * loads.
 */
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
        // Also runs after layout (dy 0), so a first page too short to scroll still asks for more.
        // A list set up again gets a new adapter; listeners of the replaced ones stay quiet.
        if (recyclerView.getAdapter() == adapter && !adapter.dataList.isEmpty()
                && !recyclerView.canScrollVertically(1)) {
            // Fires on every scroll event that qualifies. loadMore() returns early while loading,
            // while noMoreData is set, or while no loadListener is set.
            adapter.loadMore();
        }
    }
}
