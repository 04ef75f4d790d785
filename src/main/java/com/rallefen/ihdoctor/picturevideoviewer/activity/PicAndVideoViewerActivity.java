/*
 * Pages through pictures and videos passed in a PicOrVideoBean extra. The items are either local
 * ones or ones fetched from the server in batches of 20 around a message id. For server-backed
 * lists, selecting the last page loads items after it, and selecting the first page loads items
 * before it. The new items are merged into the same bean the adapter holds. On back, resultBean is
 * returned, which wraps picOrVideoItems. downloadPicOrVideo asks for confirmation and then fetches
 * the file into a photos or video folder under the app files root. Videos are released on pause.
 */
package com.rallefen.ihdoctor.picturevideoviewer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import app.util.AppHelper;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.httpsutil.ParamsBuild;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;
import com.rallefen.ihdoctor.common.view.ViewPagerFixed;
import com.rallefen.ihdoctor.picturevideoviewer.bean.ChatMediaBean;
import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoBean;
import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoItemBean;

import app.doctor.BaseActivity;
import app.dialog.TwoButtonDialog;
import app.util.ApiPaths;
import app.util.Logger;
import app.doctor.core.viewer.adapter.PicOrVideoPagerAdapter;
import app.doctor.core.viewer.callback.FileDownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：图片查看器
 */
public class PicAndVideoViewerActivity extends BaseActivity {
    @BindView(R.id.pic_video_vp)
    public ViewPagerFixed vp;

    public PicOrVideoPagerAdapter adapter;

    public PicOrVideoBean picOrVideoBean;
    /**
     * Shared with resultBean from onCreate on, so any change to this list shows up in the back
     * result.
     */
    public List<PicOrVideoItemBean> picOrVideoItems = new ArrayList<>();

    /**
     * Used to open a local list at the item whose fileId matches.
     */
    public String currentFileId;

    /**
     * 正在下载中
     */
    public static boolean downloading = false;

    /**
     * Index of the page shown. It follows the pager and is shifted when items are prepended.
     */
    public int currentIndex = 0;

    public PicOrVideoBean resultBean = new PicOrVideoBean();
    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_and_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultBean.setPicOrVideoList(picOrVideoItems);
        // The "pic.video.bean" extra must be present, since getCurrentFileId is called on it right
        // away.
        picOrVideoBean = (PicOrVideoBean) getIntent().getSerializableExtra("pic.video.bean");
        currentFileId = picOrVideoBean.getCurrentFileId();
        // Guarantees a non-null list for the adapter and for the index lookups below.
        if (picOrVideoBean.getPicOrVideoList() == null) {
            picOrVideoBean.setPicOrVideoList(new ArrayList<PicOrVideoItemBean>());

        }


        // The adapter holds this same bean, so list edits in loadMedia appear after
        // notifyDataSetChanged.
        adapter = new PicOrVideoPagerAdapter(getSupportFragmentManager(), picOrVideoBean);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 如果是云端获取
                if (!TextUtils.isEmpty(picOrVideoBean.getMscUniqueId())) {
                    // 上拉加载
                    if (position > currentIndex) {
                        // Moving right: selecting the last page, for example position 19 of 20,
                        // loads after that item's id with queryType 1.
                        currentIndex = position;
                        if (position == picOrVideoBean.getPicOrVideoList().size() - 1) {
                            loadMedia(1, picOrVideoBean.getPicOrVideoList().get(currentIndex).getMscUniqueId());
                        }
                    } else { // 下拉加载
                        // Moving left or reselecting: reaching page 0 loads before the first
                        // item's id with queryType -1.
                        currentIndex = position;
                        if (position == 0) {
                            loadMedia(-1, picOrVideoBean.getPicOrVideoList().get(currentIndex).getMscUniqueId());
                        }
                    }
                }

                Logger.trace("onPageSelected:"+currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 云端图片
        if (picOrVideoBean != null && picOrVideoBean.isNetWork()) {
            // A network bean without a message id loads nothing and shows an empty pager.
            if (!TextUtils.isEmpty(picOrVideoBean.getMscUniqueId()))
                loadMedia(0, picOrVideoBean.getMscUniqueId());

        } else {
            // 本地图片--跳转
            if (picOrVideoBean != null && !picOrVideoBean.isNetLocal()) {
                // Each fileId must be non-null for equals. If several items match, the last match
                // wins.
                for (int i = 0; i < picOrVideoBean.getPicOrVideoList().size(); i++) {
                    if (!picOrVideoBean.getPicOrVideoList().get(i).fileId.equals(currentFileId))
                        continue;
                    currentIndex = i;
                    vp.setCurrentItem(i, false);
                }
            } else { // 动态聊天图片
                if (picOrVideoBean != null) {
                    // Chat images open at the index the caller chose.
                    currentIndex = picOrVideoBean.getSelectIndex();
                    vp.setCurrentItem(currentIndex, false);
                }
            }
        }
    }

    /**
     * @param queryType 0：第一次加载，-1：点击向左滑动加载更多,1：右滑加载更多
     */
    public void loadMedia(final int queryType, String mscUniqueId) {
        // Requests up to 20 items relative to mscUniqueId within the bean's pid, with queryType
        // giving the direction. A loading dialog covers the request from start to finish.
        ParamsBuild build = new ParamsBuild(this, ApiPaths.chatFilesUrl);
        build.addStr("limit", "20");
        build.addStr("mscUniqueId", mscUniqueId);
        build.addStr("pid", picOrVideoBean.getPid());
        build.addStr("queryType", String.valueOf(queryType));
        RequestUtils.getInstance(this).get(build, new RequestUtils.CallBack(ChatMediaBean.class,this) {

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                ChatMediaBean chatMedia = (ChatMediaBean) o;
                // An empty reply on the first load empties the list. An empty reply while paging
                // leaves the list and position unchanged.
                if (chatMedia.getData() == null || chatMedia.getData().isEmpty()) {
                    if( 0 == queryType){
                        picOrVideoBean.getPicOrVideoList().clear();
                        if (adapter != null)
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ArrayList<ChatMediaBean.ChatMedia> data = chatMedia.getData();
                    PicOrVideoItemBean item ;
                    for (int i = 0; i < data.size(); i++) {
                        item = new PicOrVideoItemBean();
                        item.fileId = data.get(i).getFileId();
                        // Every server item gets isBr 2. Only a server fileType of 2 sets the
                        // item's fileType to 1, which downloadPicOrVideo treats as a picture.
                        item.isBr = 2;
                        if (data.get(i).getFileType() == 2)
                            item.fileType = 1;

                        item.setMscUniqueId(data.get(i).getMscUniqueId());
                        if (queryType == -1) {
                            // Items are inserted one by one at index 0, so the batch ends up
                            // reversed. Server order A, B, C becomes C, B, A at the front, and
                            // the viewed item moves one place on with each.
                            picOrVideoBean.getPicOrVideoList().add(0, item);
                            currentIndex++;
                        } else {
                            // Appending leaves the viewed index where it is.
                            picOrVideoBean.getPicOrVideoList().add(item);
                        }
                        // When the reply contains the anchor item, the view jumps to it. For a
                        // leftward load with A, B (the anchor) and C, the prepends give C, B, A: B
                        // is set to 0 and then bumped to 1 by C's prepend, which is correct.
                        if (mscUniqueId.equals(data.get(i).getMscUniqueId())) {
                            currentIndex = queryType == -1 ? 0 : picOrVideoBean.getPicOrVideoList().size() - 1;
                        }
                    }

                    // 刷新
                    if (picOrVideoBean != null) {
                        adapter.picOrVideoBean = picOrVideoBean;
                        adapter.notifyDataSetChanged();
                        // Restores the position without animation, so the viewed item stays in
                        // place after prepending.
                        vp.setCurrentItem(currentIndex, false);

                    } else {
                        AppHelper.showToast(PicAndVideoViewerActivity.this, "图片相关参数不能为空");
                        setResult(RESULT_OK);
                        finish();
                        AppHelper.overrideCloseTransition(PicAndVideoViewerActivity.this);
                    }
                }

            }

        });
    }


    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with resultBean, even when nothing changed.
        Intent intent = new Intent();
        intent.putExtra("result,deletepics", resultBean);
        setResult(RESULT_OK, intent);
        finish();

        overridePendingTransition(R.anim.in_form_left, R.anim.out_of_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops Jzvd playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    public void downloadPicOrVideo(final PicOrVideoItemBean item) {
        if (!downloading) {

            TwoButtonDialog dialog = new TwoButtonDialog(this) {
                @Override
                public void onOk() {
                    // The confirm button only closes the dialog. The save logic runs in onCancel
                    // below.
                    dismiss();
                }

                @Override
                public void onCancel() {
                    dismiss();
                    PicAndVideoViewerActivity activity = PicAndVideoViewerActivity.this;
                    String fileId = String.valueOf(item.getFileId());
                    String filePath = "";
                    String directoryPath;
                    // 在下载之前先获得是否已经下载了文件
                    if (item.getFileType() == 1) {
                        directoryPath = AppHelper.getFilesRoot(activity) + "/im/photos";
                        filePath = directoryPath + "/" + fileId + ".jpg";
                    } else {
                        directoryPath = AppHelper.getFilesRoot(activity) + "/im/video";
                        filePath = directoryPath + "/" + fileId + ".mp4";
                    }
                    // 判断文件是否存在
                    if (AppHelper.fileExists(filePath)) {
                        // 调用广播进行扫描
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(filePath));
                        intent.setData(uri);
                        activity.sendBroadcast(intent);
                        AppHelper.showToast(activity, "下载成功");

                    }

                    // FileDownloadCallback receives the directory and the bare file name, for
                    // example 42.jpg.
                    ParamsBuild build = new ParamsBuild(activity, ApiPaths.fileDownloadUrl);
                    build.addUri(fileId);
                    RequestUtils.getInstance(activity).
                            getFile(build, new FileDownloadCallback(activity, activity,
                                    directoryPath, new File(filePath).getName()));

                }
            };
            // The message depends on the type. The dialog is shown only when no download is in
            // progress.
            if (item.getFileType() == 1) { // 图片
                dialog.messageView.setText("您确定下载此图片吗？");
            } else {
                dialog.messageView.setText("您确定下载此视频吗？");
            }
            dialog.show();

        } else {
            AppHelper.showToast(this, "下载中...");
        }
    }

}
