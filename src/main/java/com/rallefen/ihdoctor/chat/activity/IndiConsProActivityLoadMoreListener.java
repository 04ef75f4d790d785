/*
 * Implements the adapter's LoadMoreListener and keeps the IndiConsProActivity it was built with in
 * a final field, so each listener is tied to one activity.
 */
package com.rallefen.ihdoctor.chat.activity;

import app.chat.adapter.EvaluateListAdapter;

/**
 * Load-more hook of the evaluation chat list: the scroll listener loads the activity's next page.
 */
public class IndiConsProActivityLoadMoreListener implements EvaluateListAdapter.LoadMoreListener {
    public final IndiConsProActivity activity;

    public IndiConsProActivityLoadMoreListener(IndiConsProActivity activity) {
        this.activity = activity;
    }
}
