/*
 * GridView that replaces the parent's height limit while measuring, so its height covers every
 * row.
 */
package com.rallefen.ihdoctor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView that takes the height of all its rows, for use inside scrolling parents. */
public class MGridView extends GridView {

    public MGridView(Context context) {
        super(context);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the size in its low 30 bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits; AT_MOST lets the grid grow to its full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
