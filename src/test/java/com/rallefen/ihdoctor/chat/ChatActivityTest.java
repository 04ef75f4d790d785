/*
 * Drives ChatActivity against the local test server under Robolectric. Every test logs in first,
 * then opens a chat through ChatTestSupport: an ongoing consultation by default, or a finished one
 * when other extras are given. Each test then uses waitFor to poll until asynchronous history
 * loads, IM sends, record polls or database writes show up in activity.messages, the views or
 * ChatDatabase. Several tests depend on their order: msgBuilder must exist before sending, and
 * firstLoad must be false before the poll-built panel and tip are checked.
 */
package com.rallefen.ihdoctor.chat;

import static com.rallefen.ihdoctor.chat.ChatTestSupport.openChat;
import static com.rallefen.ihdoctor.chat.ChatTestSupport.openLoadedChat;
import static com.rallefen.ihdoctor.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import app.util.AppHelper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.activity.MakeCallActivity;
import com.xylink.sdk.sample.XyCallActivity;
import com.xylink.sdk.sample.bean.VideoCallItem;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.chat.message.ChatMessageHolder;
import app.photodialog.CertTipDialog;
import com.rallefen.shinowviewutils.activity.RallefenSpeechActivity;
import app.doctor.core.common.data.ChatDatabase;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test starts from a fresh login, which the chat opening and sending below need.
        ChatTestSupport.login(context);
    }

    /**
     * True when some row's content contains the text; see withText for how rows are matched.
     */
    private static boolean hasText(ArrayList<ChatMesRec> list, String text) {
        return withText(list, text) != null;
    }

    private static ChatMesRec withText(ArrayList<ChatMesRec> list, String text) {
        // Iterates over a copy because background loads may add rows while the test searches. Rows
        // with null content are skipped, and the first match is returned.
        for (ChatMesRec rec : new ArrayList<>(list)) if (rec.getMsgContent() != null && rec.getMsgContent().contains(text)) return rec;
        return null;
    }

    /** An ongoing consultation opens with its title, input bar and the server's history. */
    @Test
    public void openShowsHistoryOfOngoingConsultation() throws Exception {
        ChatActivity activity = openChat(context).get();
        assertEquals("李四", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.llBottom.getVisibility());
        waitFor(() -> hasText(activity.messages, "头痛多长时间了"));
        // The last history row has isSuccess 0, the same value the send tests below wait for on a
        // sent row.
        assertEquals(0, activity.messages.get(activity.messages.size() - 1).getIsSuccess());
    }

    /** A patient's message posted to the server reaches the open chat and the doctor's DB. */
    @Test
    public void patientMessageAppearsInOpenChat() throws Exception {
        ChatActivity activity = openLoadedChat(context);
        ChatTestSupport.patientSays("pat_p2", "头还是很痛");
        waitFor(() -> hasText(activity.messages, "头还是很痛"));
        // The same text must also be found through ChatDatabase for this contact, so the incoming
        // message has to be stored and not only shown.
        waitFor(() -> hasText(new ChatDatabase(context).queryMessages(activity.contactId, Long.MAX_VALUE, 0, 50), "头还是很痛"));
    }

    /** A finished consultation shows its history read-only, with no input bar, tip or polling. */
    @Test
    public void finishedConsultationIsReadOnly() throws Exception {
        // Extras are given as key/value pairs. Status "4" with record oc5 opens the finished
        // consultation, whose history contains the closing advice row.
        ChatActivity activity = openChat(context, "tlsId", "pat_p1", "toRealId", "p1", "toName", "张三",
                "ocRecId", "oc5", "newOcStatus", "4", "mid", "m5").get();
        waitFor(() -> hasText(activity.messages, "多喝水，按处方服药"));
        assertEquals(View.GONE, activity.llBottom.getVisibility());
        assertEquals(View.GONE, activity.llTip.getVisibility());
        // No queued message with what 1000 means the record poll was never scheduled; the poll
        // test below expects one in an ongoing chat.
        assertTrue(!activity.pollHandler.hasMessages(1000));
    }

    /** Typed text is stored, sent over IM and marked sent. */
    @Test
    public void sendTextReachesServer() throws Exception {
        ChatActivity activity = openChat(context).get();
        // msgBuilder is set up asynchronously after opening, and clicking send before it exists
        // would race it.
        waitFor(() -> activity.msgBuilder != null);
        activity.input.messageInput.setText("请多喝水");
        activity.input.sendButton.performClick();
        waitFor(() -> hasText(activity.messages, "请多喝水"));
        ChatMesRec sent = withText(activity.messages, "请多喝水");
        // The captured row is the same object the activity updates in place, so it changes to
        // isSuccess 0 with a unique id once the IM send completes.
        waitFor(() -> sent.getIsSuccess() == 0 && sent.getMscUniqueId() != null);
        // msgFrom 0 marks the doctor's own message, and the input must be cleared after sending.
        assertEquals(0, sent.getMsgFrom());
        assertEquals("", activity.input.messageInput.getText().toString());
    }

    /** Fetching the same history again stores no second copy of its rows. */
    @Test
    public void historyRefetchDoesNotDuplicateRows() throws Exception {
        ChatActivity activity = openChat(context).get();
        waitFor(() -> hasText(activity.messages, "头痛多长时间了"));
        ChatDatabase db = new ChatDatabase(context);
        // Waits until the stored row count matches the list, so stored is a settled number before
        // the refetch.
        waitFor(() -> db.queryMessages(activity.contactId, Long.MAX_VALUE, 0, 100).size() == activity.messages.size());
        int stored = activity.messages.size();
        // Loading again appends the same rows to the list, doubling it, while the database count
        // must stay unchanged. The 300 ms sleep gives late writes time to land before the count is
        // read.
        ChatActivity.loadChatRecords(activity, null);
        waitFor(() -> activity.messages.size() == 2 * stored);
        Thread.sleep(300);
        assertEquals(stored, db.queryMessages(activity.contactId, Long.MAX_VALUE, 0, 100).size());
    }

    /** The record poll builds the "more" panel for the doctor's roles and keeps polling. */
    @Test
    public void recordPollBuildsMorePanel() throws Exception {
        ChatActivity activity = openChat(context).get();
        // firstLoad turns false once the first record poll has been handled, and the panel and tip
        // assertions depend on that poll.
        waitFor(() -> !activity.firstLoad);
        assertEquals(2, activity.input.moreItemPages.size()); // 9 items: camera .. prescribing
        // A queued message with what 1000 after the first poll shows that the poll schedules
        // itself again.
        assertTrue(activity.pollHandler.hasMessages(1000));
    }

    /** The first poll shows the auto-end countdown from the record's create time; the tip can be closed. */
    @Test
    public void autoEndTipCountsDownAndCloses() throws Exception {
        ChatActivity activity = openChat(context).get();
        waitFor(() -> !activity.firstLoad);
        assertEquals(View.VISIBLE, activity.llTip.getVisibility());
        // The remaining time is computed from the record's create time at the moment the poll
        // runs, so either 22 h 0 min or 21 h 59 min is accepted.
        assertTrue(activity.marqueeText.getText().toString().matches("当前问诊将于 (22小时0|21小时59)分后自动结束.*"));
        activity.findViewById(R.id.tv_tipclose_chat).performClick();
        assertEquals(View.GONE, activity.llTip.getVisibility());
    }

    /** An own message is recalled within 2 minutes; an older one only gets the tip. */
    @Test
    public void recallOwnMessageWithinTwoMinutes() throws Exception {
        ChatActivity activity = openLoadedChat(context);
        activity.input.messageInput.setText("发错了");
        activity.input.sendButton.performClick();
        waitFor(() -> hasText(activity.messages, "发错了"));
        ChatMesRec sent = withText(activity.messages, "发错了");
        int pos = activity.messages.indexOf(sent);
        // Recall acts on the unique id the IM send returns, so the test waits for it before
        // triggering the recall.
        waitFor(() -> sent.getMscUniqueId() != null);
        activity.mRv.scrollToPosition(pos);
        // A holder exists only after the RecyclerView has laid out the scrolled-to row.
        waitFor(() -> activity.mRv.findViewHolderForAdapterPosition(pos) != null);
        ChatMessageHolder holder = (ChatMessageHolder) activity.mRv.findViewHolderForAdapterPosition(pos);
        // Calls the recall item's listener directly. isSuccess 4 is the state the recalled row is
        // expected to reach.
        holder.pullbackItem.listener.onAction(pos, sent);
        waitFor(() -> sent.getIsSuccess() == 4);

        ChatMesRec old = activity.messages.get(0); // seeded two hours ago
        activity.mRv.scrollToPosition(0);
        waitFor(() -> activity.mRv.findViewHolderForAdapterPosition(0) != null);
        ((ChatMessageHolder) activity.mRv.findViewHolderForAdapterPosition(0)).pullbackItem.listener.onAction(0, old);
        // The first row is older than two minutes, so the recall is refused with the tip toast and
        // the row keeps isSuccess 0.
        assertEquals(context.getString(R.string.chat_pullback_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, old.getIsSuccess());
    }

    /** Video call from the chat, hung up after connecting: the call's length comes back as a chat row. */
    @Test
    public void hungUpCallLeavesDurationInChat() throws Exception {
        ChatActivity activity = openChat(context).get();
        waitFor(() -> activity.msgBuilder != null);
        AppHelper.startVideoCall(activity, "9001003", "1234", activity.tlsId, new VideoCallItem(activity.ocRecId, "1", false));
        // Robolectric does not start activities on its own, so each step of the call flow is built
        // by hand from the intent the previous screen started.
        Intent makeCall = shadowOf(activity).getNextStartedActivity();
        MakeCallActivity dialing = Robolectric.buildActivity(MakeCallActivity.class, makeCall).setup().get();
        waitFor(() -> shadowOf(dialing).peekNextStartedActivity() != null);
        Intent call = shadowOf(dialing).getNextStartedActivity();
        assertEquals(XyCallActivity.class.getName(), call.getComponent().getClassName());
        XyCallActivity screen = Robolectric.buildActivity(XyCallActivity.class, call).setup().get();
        // Hanging up after connecting must deliver the call length back to the open chat as a row
        // whose content contains videoDuration.
        screen.hangUp();
        waitFor(() -> hasText(activity.messages, "videoDuration"));
    }

    /** A "more" panel item opens its page (quick reply in Flutter). */
    @Test
    public void moreItemOpensQuickReply() throws Exception {
        ChatActivity activity = openChat(context).get();
        // Index 3 is where the quick reply item sits in the panel's current order; reordering the
        // items changes which page opens.
        activity.onMoreItemClick(3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("FlutterMainActivity"));
    }

    /** Speech input's recognised text is appended to the chat input. */
    @Test
    public void speechInputGoesIntoTheInput() throws Exception {
        // The permission is granted in advance so that clicking the voice button starts the speech
        // activity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity activity = openChat(context).get();
        activity.findViewById(R.id.tv_voice_chat).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivity();
        assertEquals(RallefenSpeechActivity.class.getName(), speech.getComponent().getClassName());
        // The result is delivered with the extra "RallefenSpeechResult", and the input is expected
        // to show its text.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, new Intent().putExtra("RallefenSpeechResult", "多喝水"));
        assertEquals("多喝水", activity.input.messageInput.getText().toString());
    }

    /** Prescribing without a certificate (the certificate service refuses) shows the certificate tip. */
    @Test
    public void prescribingWithoutCertificateShowsCertTip() throws Exception {
        ChatActivity activity = openChat(context).get();
        waitFor(() -> !activity.firstLoad);
        // The click runs the certificate check before prescribing; with the service refusing,
        // waitFor expects a CertTipDialog to become the latest dialog.
        activity.tvPrescribing.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CertTipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
