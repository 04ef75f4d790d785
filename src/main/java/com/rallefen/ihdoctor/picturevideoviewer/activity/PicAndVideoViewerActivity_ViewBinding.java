/*
 * Finds the pager by pic_video_vp in the activity's root view and stores it in vp, failing if it
 * is missing or not a ViewPagerFixed. unbind nulls it, and a second call throws.
 */
package com.rallefen.ihdoctor.picturevideoviewer.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.view.ViewPagerFixed;

public class PicAndVideoViewerActivity_ViewBinding implements Unbinder {
    public PicAndVideoViewerActivity target;

    public PicAndVideoViewerActivity_ViewBinding(PicAndVideoViewerActivity target, View source) {
        this.target = target;

        target.vp = Utils.castView(Utils.findRequiredView(source, R.id.pic_video_vp, "field 'vp'"), R.id.pic_video_vp, "field 'vp'", ViewPagerFixed.class);
    }

    @Override
    public void unbind() {
        PicAndVideoViewerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vp = null;
    }
}
