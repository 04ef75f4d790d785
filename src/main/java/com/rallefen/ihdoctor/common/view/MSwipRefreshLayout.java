/*
 * SwipeRefreshLayout subclass that adds only constructors; the one-argument form passes null
 * attributes on, so instances built in code and in XML share one path.
 */
package com.rallefen.ihdoctor.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh container of the app's lists. */
public class MSwipRefreshLayout extends SwipeRefreshLayout {

    public MSwipRefreshLayout(Context context) {
        this(context, null);
    }

    public MSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
