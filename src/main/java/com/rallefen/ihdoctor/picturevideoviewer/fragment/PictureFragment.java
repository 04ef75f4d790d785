/*
 * newInstance packs the item and the download flag into the arguments Bundle, and onCreateView
 * reads them back to fill a FrameLayout with one full-size child. Types 1 and 3 get an ImageView
 * loaded through ImageLoader; every other type gets a MyJzvdStd player on the URL built by
 * fileUrl. A click on a picture runs toggleZoom, and zoomState is the only state kept between
 * clicks. A long press, when allowed, passes the item to the hosting PicAndVideoViewerActivity.
 */
package com.rallefen.ihdoctor.picturevideoviewer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.rallefen.ihdoctor.picturevideoviewer.activity.PicAndVideoViewerActivity;
import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoItemBean;
import com.rallefen.ihdoctor.picturevideoviewer.view.MyJzvdStd;

import app.doctor.core.base.prefs.AppPrefs;
import app.player.video.TextureVideoPlayer;
import app.util.ApiPaths;
import app.util.ImageLoader;
import app.viewer.zoom.ViewState;

import cn.jzvd.Jzvd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 查看器的一页：图片（双击放大/还原）或视频；可下载时长按下载
 */
public class PictureFragment extends Fragment {

    public PicOrVideoItemBean item;
    public boolean canDownLoad;
    /** 放大前的图片状态，未放大时为 null */
    public ViewState zoomState;

    public static PictureFragment newInstance(PicOrVideoItemBean item, boolean canDownLoad) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putBoolean("canDownLoad", canDownLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must come from newInstance, since the arguments are read with no null
        // check. Reading them here means they are back after the framework recreates the fragment.
        item = (PicOrVideoItemBean) getArguments().getSerializable("item");
        canDownLoad = getArguments().getBoolean("canDownLoad");
        FrameLayout root = new FrameLayout(getContext());
        View content;
        if (item.getFileType() == 1 || item.getFileType() == 3) {
            final ImageView imageView = new ImageView(getContext());
            new ImageLoader(getContext(), 2).loadUrl(imageView, item.getFileId());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleZoom(imageView);
                }
            });
            content = imageView;
        } else {
            MyJzvdStd player = new MyJzvdStd(getContext(), null);
            // The stream always uses fileType 2, whatever the item's own type. For example,
            // fileUrl(2) gives the formatted download path followed by
            // ?fileType=2&type=1&authorization=…&authLoginId=…, with both values URL-encoded.
            player.setUp(fileUrl(2), "", Jzvd.SCREEN_NORMAL, TextureVideoPlayer.class);
            content = player;
        }
        if (canDownLoad) {
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((PicAndVideoViewerActivity) getActivity()).downloadPicOrVideo(item);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public String fileUrl(int fileType) {
        try {
            return String.format(ApiPaths.fileDownloadUrl, item.getFileId()) + "?fileType=" + fileType + "&type=1&authorization="
                    + URLEncoder.encode(AppPrefs.getToken(getContext()), "utf-8") + "&authLoginId=" + URLEncoder.encode(AppPrefs.getUserId(getContext()), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to run; it is rethrown
            // unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** 放大两倍并记下原状态，再次点击还原 */
    public void toggleZoom(ImageView view) {
        if (zoomState == null) {
            // One view-sized rectangle fills all four rect slots of ViewState; only scale and
            // scaleType are read back on restore.
            android.graphics.RectF viewRect = new android.graphics.RectF(0, 0, view.getWidth(), view.getHeight());
            zoomState = new ViewState(viewRect, viewRect, viewRect, viewRect,
                    new android.graphics.PointF(viewRect.centerX(), viewRect.centerY()), 1f, view.getScaleX(), view.getScaleType());
            // Scaling about the view's pivot, which defaults to its centre, doubles the picture in
            // place without changing its scale type.
            view.setScaleX(2f);
            view.setScaleY(2f);
        } else {
            // Both axes take the saved X scale, which is 1 for a view that was at rest.
            view.setScaleX(zoomState.scale);
            view.setScaleY(zoomState.scale);
            view.setScaleType(zoomState.scaleType);
            zoomState = null;
        }
    }
}
