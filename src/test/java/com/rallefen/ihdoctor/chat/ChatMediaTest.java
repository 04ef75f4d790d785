/*
 * Tests image and voice messages in a chat whose history has already loaded; setUp logs in and
 * opens it before each test. Images enter through onActivityResult with request code 300, the same
 * path a picker result takes. Voice is driven by synthetic touch events on the voice button, with
 * real sleeps to get past the one-second minimum. Sent rows are then checked for upload and IM
 * results, and opened by scrolling to their holder and clicking it.
 */
package com.rallefen.ihdoctor.chat;

import static com.rallefen.ihdoctor.chat.ChatTestSupport.openLoadedChat;
import static com.rallefen.ihdoctor.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.picturevideoviewer.activity.PicAndVideoViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.chat.message.PicMessageHolder;
import app.chat.message.VoiceChatHolder;
import app.im.session.VoicePlayer;

/** Image and voice messages: picked or recorded in the open chat, uploaded, sent over IM, opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    private Context context;
    private ChatActivity activity;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ChatTestSupport.login(context);
        activity = openLoadedChat(context);
    }

    /**
     * RecyclerView creates holders only for rows it has laid out, so it scrolls and waits first.
     * The cast is unchecked, so the caller's type must match the row's holder class, or the
     * assignment throws ClassCastException.
     */
    private <T> T rowAt(int position) throws Exception {
        activity.mRv.scrollToPosition(position);
        waitFor(() -> activity.mRv.findViewHolderForAdapterPosition(position) != null);
        @SuppressWarnings("unchecked") T holder = (T) activity.mRv.findViewHolderForAdapterPosition(position);
        return holder;
    }

    /**
     * The new row is expected at index before, the end of the list, so this assumes nothing else
     * arrives while the image is added.
     */
    private ChatMesRec pickImage(File file) throws Exception {
        int before = activity.messages.size();
        activity.onActivityResult(300, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> activity.messages.size() == before + 1);
        return activity.messages.get(before);
    }

    /**
     * Builds a single-pointer event at x 5 and the given y, with equal down and event times. A
     * negative y lands above the button.
     */
    private void pressVoice(int action, float y) {
        long now = SystemClock.uptimeMillis();
        activity.input.voiceInput.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
    }

    /** A picked image is uploaded, sent with the server's file id, and opens the viewer when tapped. */
    @Test
    public void pickedImageIsUploadedSentAndOpensViewer() throws Exception {
        File png = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The file only needs to exist with some content for the upload; four bytes are
            // written.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ChatMesRec sent = pickImage(png);
        waitFor(() -> sent.getMscUniqueId() != null);
        assertEquals(401002, sent.getMsgType());
        assertEquals(0, sent.getIsSuccess());
        // A file id different from the local path shows it came from the upload response, and the
        // IM content must include it.
        assertNotEquals(png.getPath(), sent.getFileId());
        assertTrue(sent.getMsgContent().contains(sent.getFileId()));

        PicMessageHolder row = rowAt(activity.messages.indexOf(sent));
        row.rightImage.performClick();
        assertEquals(PicAndVideoViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An image whose file is gone fails to upload and is marked failed, not sent. */
    @Test
    public void failedImageUploadIsMarked() throws Exception {
        // The file is never created, so its upload fails: uploadStatus and isSuccess both become 1
        // and no IM id is assigned.
        ChatMesRec rec = pickImage(new File(context.getCacheDir(), "gone.png"));
        waitFor(() -> rec.getUploadStatus() == 1);
        assertEquals(1, rec.getIsSuccess());
        assertEquals(null, rec.getMscUniqueId());
    }

    /** A held-down recording of over a second is uploaded and sent; tapping it downloads and plays it. */
    @Test
    public void recordedVoiceIsSentAndPlays() throws Exception {
        // Giving every source a 2000 ms media info lets the shadow media player prepare and play
        // the downloaded voice file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Switches the input to hold-to-talk so the voice button receives the touches.
        activity.input.voiceSwitch.performClick();
        int before = activity.messages.size();
        pressVoice(MotionEvent.ACTION_DOWN, 5);
        assertTrue(activity.voiceRecorder.isRecording);
        // Writing to the recorder's own file path gives the upload a non-empty file.
        try (FileOutputStream out = new FileOutputStream(activity.voiceRecorder.filePath)) {
            out.write("recorded audio".getBytes()); // the shadow recorder writes nothing
        }
        // 1100 ms passes the one-second minimum and is reported as a whole-second speechDuration
        // of "1".
        Thread.sleep(1100);
        pressVoice(MotionEvent.ACTION_UP, 5);
        waitFor(() -> activity.messages.size() == before + 1);
        ChatMesRec sent = activity.messages.get(before);
        waitFor(() -> sent.getMscUniqueId() != null);
        assertEquals(401003, sent.getMsgType());
        assertTrue(sent.getMsgContent().contains("\"speechDuration\":\"1\""));

        VoiceChatHolder row = rowAt(before);
        row.rightBubble.performClick();
        // Tapping the bubble downloads the file and plays it through the shared VoicePlayer
        // instance.
        waitFor(() -> VoicePlayer.instance.mediaPlayer.isPlaying());
    }

    /** Under a second or over 60 s gives its toast, dragging off the button cancels; none is sent. */
    @Test
    public void shortLongOrCancelledVoiceIsNotSent() throws Exception {
        activity.input.voiceSwitch.performClick();
        int before = activity.messages.size();
        pressVoice(MotionEvent.ACTION_DOWN, 5);
        // Down followed at once by up is under a second, so the too-short toast is shown.
        pressVoice(MotionEvent.ACTION_UP, 5);
        assertEquals(context.getString(R.string.chat_audio_too_short), ShadowToast.getTextOfLatestToast());

        pressVoice(MotionEvent.ACTION_DOWN, 5);
        // Moving startTime back by 61,000 ms makes the recording look longer than 60 s without
        // waiting that long.
        activity.voiceRecorder.startTime -= 61000;
        pressVoice(MotionEvent.ACTION_UP, 5);
        assertEquals(context.getString(R.string.chat_audio_too_long), ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        pressVoice(MotionEvent.ACTION_DOWN, 5);
        Thread.sleep(1100);
        // Moving to y -500, above the button, and releasing there cancels the recording, so no new
        // toast is shown.
        pressVoice(MotionEvent.ACTION_MOVE, -500);
        pressVoice(MotionEvent.ACTION_UP, -500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The sleep and one more waitFor pass give any late upload time to add a row before the
        // list size is compared.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(before, activity.messages.size());
        assertTrue(!activity.voiceRecorder.isRecording);
    }
}
