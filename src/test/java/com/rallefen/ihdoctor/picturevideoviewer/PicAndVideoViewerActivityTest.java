/*
 * Tests PicAndVideoViewerActivity in its two modes using the Backend helper, under a plain
 * Application. open() passes a PicOrVideoBean as the "pic.video.bean" extra and builds the
 * activity. In network mode the test seeds 25 image messages from a patient, opens at the newest,
 * checks the first page, then pages backward by moving to item 0. In chat-list mode it opens at a
 * given index. The download test triggers downloads directly and confirms each through the hint
 * dialog.
 */
package com.rallefen.ihdoctor.picturevideoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.rallefen.ihdoctor.common.activity.Backend;
import com.rallefen.ihdoctor.picturevideoviewer.activity.PicAndVideoViewerActivity;
import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoBean;
import com.rallefen.ihdoctor.picturevideoviewer.bean.PicOrVideoItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;

/**
 * With the plain Application, the app's own application class does not run at start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicAndVideoViewerActivityTest {

    PicAndVideoViewerActivity open(PicOrVideoBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicAndVideoViewerActivity.class).putExtra("pic.video.bean", bean);
        return Robolectric.buildActivity(PicAndVideoViewerActivity.class, intent).setup().get();
    }

    @Test
    public void networkModePagesOlderMediaAtTheStart() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000001");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Each call returns the new message's unique id, and ids stays in send order: index 0
            // is the oldest, 24 the newest.
            ids.add(Backend.patientSends("pat_p2", "doc_1001", "{\"ocRecId\":\"oc2\",\"t\":401002,\"d\":{\"fileId\":\"f_img_1\"}}"));
        }
        PicOrVideoBean bean = new PicOrVideoBean();
        bean.setNetWork(true);
        bean.setPid("p2");
        bean.setMscUniqueId(ids.get(24));
        PicAndVideoViewerActivity a = open(bean);
        Backend.await(() -> !a.picOrVideoBean.getPicOrVideoList().isEmpty());
        List<PicOrVideoItemBean> list = a.picOrVideoBean.getPicOrVideoList();
        // First page: 11 items with the opened message last at index 10, so it holds ids 14
        // through 24, as the later checks confirm.
        assertEquals(11, list.size());
        assertEquals(ids.get(24), list.get(10).getMscUniqueId());
        assertEquals(10, a.vp.getCurrentItem());
        // The head item has fileType 1, the picture type described in the download test.
        assertEquals(1, list.get(0).fileType);

        // Moving to item 0 without animation triggers the load of older media.
        a.vp.setCurrentItem(0, false);
        Backend.await(() -> list.size() > 11);
        // 15 items are added in front (26 minus 11). ids 0 to 13 land at indexes 1 to 14, and the
        // former head, ids.get(14), moves from index 0 to 15.
        assertEquals(26, list.size());
        assertEquals(ids.get(0), list.get(1).getMscUniqueId());
        assertEquals(ids.get(14), list.get(15).getMscUniqueId());
        assertEquals(26, a.adapter.getCount());
        // The current item is shifted by the inserted count, so the pager stays on ids.get(14)
        // instead of jumping to another item.
        assertEquals(ids.get(14), list.get(a.vp.getCurrentItem()).getMscUniqueId());
    }

    @Test
    public void chatListModeOpensAtTheSelectedIndex() {
        // Sets the download URL format, with one %s for the file id, that the pages use in this
        // mode.
        app.util.ApiPaths.fileDownloadUrl = "http://127.0.0.1:18080/api/comp/file/v1/%s/download";
        PicOrVideoBean bean = new PicOrVideoBean();
        bean.setNetLocal(true);
        List<PicOrVideoItemBean> items = new ArrayList<>();
        for (String id : new String[]{"a", "b", "c"}) {
            PicOrVideoItemBean item = new PicOrVideoItemBean();
            item.setFileId(id);
            item.setType(1);
            items.add(item);
        }
        bean.setPicOrVideoList(items);
        // Index 2 of the 3 items is the last one.
        bean.setSelectIndex(2);
        PicAndVideoViewerActivity a = open(bean);
        assertEquals(2, a.vp.getCurrentItem());
        assertEquals(3, a.adapter.getCount());
    }

    @Test
    public void downloadSavesPicturesAndVideosFromTheServer() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000001");
        PicOrVideoBean bean = new PicOrVideoBean();
        bean.setNetLocal(true);
        // The list is empty because downloadPicOrVideo is called with a new item rather than one
        // taken from the pager.
        bean.setPicOrVideoList(new ArrayList<>());
        PicAndVideoViewerActivity a = open(bean);
        // fileType 1 is a picture, anything else a video
        String[][] cases = {{"1", "/im/photos/f_img_1.jpg"}, {"0", "/im/video/f_img_1.mp4"}};
        for (String[] c : cases) {
            PicOrVideoItemBean item = new PicOrVideoItemBean();
            item.setFileId("f_img_1");
            item.setType(Integer.parseInt(c[0]));
            a.downloadPicOrVideo(item);
            // The download starts only after the confirm button in the hint dialog is clicked.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.rallefen.eydoctor.R.id.btn_ok_dialog_hint2).performClick();
            // The target sits under the app's files root: photos with .jpg for type 1, video with
            // .mp4 otherwise, named after the file id.
            File file = new File(AppHelper.getFilesRoot(a) + c[1]);
            // Waits for both a non-empty file and the static flag to clear, so the second case
            // does not start while the first is still running.
            Backend.await(() -> file.length() > 0 && !PicAndVideoViewerActivity.downloading);
            assertTrue(file.length() > 0);
            assertFalse(PicAndVideoViewerActivity.downloading);
        }
    }
}
