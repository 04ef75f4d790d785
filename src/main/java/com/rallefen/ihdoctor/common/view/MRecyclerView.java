/*
 * RecyclerView that falls back to a vertical LinearLayoutManager.
 */
package com.rallefen.ihdoctor.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView laid out as a vertical list unless a caller sets another layout manager. */
public class MRecyclerView extends RecyclerView {

    public MRecyclerView(Context context) {
        this(context, null);
    }

    public MRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layoutManager given as an XML attribute is already set by the super constructor, so
        // this check keeps it; the one-argument constructor passes null attrs and always gets the
        // default.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
