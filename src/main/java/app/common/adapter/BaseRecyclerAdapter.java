/*
 * Subclasses create data rows with onCreateViewHolder(parent) and bind them with the two-argument
 * onBindViewHolder. This class adds the footer type and keeps the footer in footerHolder, so
 * loadMore() can update it without a rebind. The code here sets loading and noMoreData to true or
 * reads them, but never clears loading. Clearing it after a page arrives falls to whoever fills
 * dataList.
 */
package app.common.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallefen.eydoctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with a load-more footer after the last row. Rows forward their clicks to
 * itemClickListener with the row's position; LoadMoreListener calls loadListener at the bottom.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Rows per page, used by getPage().
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Negative, so it cannot clash with data row types. Data rows are all type 0 unless a subclass
     * overrides getItemViewType.
     */
    public static final int TYPE_FOOTER = -1;

    public RecyclerView recyclerView;
    public ArrayList<T> dataList;
    public ItemClickListener itemClickListener;
    public LoadListener loadListener;
    public FooterHolder footerHolder;
    /**
     * True from loadMore() until cleared outside; while true, further requests are blocked.
     */
    public boolean loading;
    /**
     * Set to false whenever a load starts.
     */
    public boolean loadFinished;
    /**
     * Once true, loadMore() refuses, and the footer shows the all-loaded text instead of the
     * spinner.
     */
    public boolean noMoreData;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface LoadListener {
        void loadMore();
    }

    public BaseRecyclerAdapter(RecyclerView recyclerView, ArrayList<T> dataList) {
        this.recyclerView = recyclerView;
        this.dataList = dataList;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /** Pages of PAGE_SIZE rows loaded so far. */
    public int getPage() {
        // Ceiling division: 31 rows give (31+14)/15 = 3, and 0 rows give 0.
        return (dataList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer. Otherwise the footer adds one row, so
        // 10 rows give a count of 11.
        return dataList.isEmpty() ? 0 : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the data, for example position 10 when there are 10
        // rows.
        return position == dataList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Kept for loadMore(); a footer created later replaces the older reference.
            footerHolder = new FooterHolder(parent);
            return footerHolder;
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Data rows go to the subclass's two-argument onBindViewHolder, and payloads are not
        // passed on.
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            // The spinner shows only while loading and while more data may exist.
            footer.progressView.setVisibility(loading && !noMoreData ? View.VISIBLE : View.GONE);
            if (noMoreData) {
                footer.tipText.setText(R.string.com_load_all);
            } else {
                footer.tipText.setText("");
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a row's itemView, a direct child of recyclerView. NO_POSITION,
        // for a row being removed or not yet laid out, is ignored.
        int position = recyclerView.getChildAdapterPosition(v);
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(v, position);
        }
    }

    /** Starts loading the next page unless a load is running or the last page was reached. */
    public void loadMore() {
        // Guards against overlapping requests: a second scroll event during a load returns here.
        if (loading || noMoreData || loadListener == null) return;
        loading = true;
        loadFinished = false;
        // footerHolder stays null until the footer row has first been created, for example before
        // it scrolls into view.
        if (footerHolder != null) {
            footerHolder.progressView.setVisibility(View.VISIBLE);
            footerHolder.tipText.setText("");
        }
        loadListener.loadMore();
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public View progressView;
        public TextView tipText;

        public FooterHolder(ViewGroup parent) {
            // The footer is built in code as a centred row holding a small spinner and a tip text,
            // with 12dp padding (36 px at density 3).
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            progressView = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
            tipText = new TextView(parent.getContext());
            tipText.setPadding(pad, 0, 0, 0);
            layout.addView(progressView);
            layout.addView(tipText);
        }
    }
}
