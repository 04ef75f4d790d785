/*
 * A View that draws nothing itself. Its list is final, so every decoder appends to the one
 * instance, which lives as long as the view.
 */
package com.rallefen.shinowviewutils.qrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Scanner overlay; decoders append their results to scanResults. */
public class ViewfinderView extends View {

    public final List<Object> scanResults = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
