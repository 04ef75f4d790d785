/*
 * Drives a loaded ChatActivity through the test server. setUp logs in and opens oc2's chat.
 * receive posts patient messages over the IM relay and collects the bound row of each new message,
 * keyed by message type. The tests then check the holder class for each type, taps and long
 * presses on rows, and the rebinding of reused card holders. The activity and its message list are
 * shared fields, so every test relies on setUp having run first. Started activities are popped one
 * at a time from the shadow, so each tap is followed by exactly one read of the next started
 * intent.
 */
package com.rallefen.ihdoctor.chat;

import static com.rallefen.ihdoctor.chat.ChatTestSupport.openLoadedChat;
import static com.rallefen.ihdoctor.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.common.activity.WebBrowserActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.picturevideoviewer.activity.PicAndVideoViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.chat.message.ConsultApplyHolder;
import app.chat.message.ConsultCheckResultHolder;
import app.chat.message.ConsultCheckoutHolder;
import app.chat.message.ConsultEndGuideHolder;
import app.chat.message.ConsultEndHolder;
import app.chat.message.ConsultHangupHolder;
import app.chat.message.PrescriptionHolder;
import app.chat.message.SystemPromptHolder;
import app.chat.message.TextChatHolder;

/** Each kind of message the patient's side sends gets its own row, and the rows' taps open their pages. */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {
    /**
     * A consult-apply message as the patient's app posts it, where t is the message type and d the
     * card data, with an empty historyDesc and one file id. reusedCardsShowTheirNewMessage cuts
     * the d object out of this string, so d must stay the last key with exactly one closing brace
     * after it.
     */
    private static final String APPLY = "{\"t\":501001,\"d\":{\"startTime\":\"2026-12-15 10:00:00\",\"name\":\"李四\",\"sex\":\"男\","
            + "\"age\":\"40\",\"inhosServicetypeName\":\"图文问诊\",\"desc\":\"头痛\",\"illSpanName\":\"一周\",\"hosFlagDesc\":\"否\","
            + "\"historyDesc\":\"\",\"fileIds\":[\"f_img_1\"]}}";
    private Context context;
    private ChatActivity activity;

    /**
     * Runs before every test, so each one gets a fresh login and a chat whose history has loaded
     * and whose msgBuilder is ready.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ChatTestSupport.login(context);
        activity = openLoadedChat(context);
    }

    /** Posts the patient's messages and returns each one's row, by message type. */
    private Map<Integer, RecyclerView.ViewHolder> receive(String... messages) throws Exception {
        // Counting from the current size lets the method pick out only the rows this call adds and
        // leave the loaded history alone.
        int before = activity.messages.size();
        for (String m : messages) ChatTestSupport.patientSays("pat_p2", m);
        // waitFor fails with "timed out" after ten seconds if a message never arrives; for
        // example, three messages posted onto a history of five wait for size eight.
        waitFor(() -> activity.messages.size() == before + messages.length);
        Map<Integer, RecyclerView.ViewHolder> rows = new HashMap<>();
        for (int i = before; i < activity.messages.size(); i++) {
            int position = i;
            // RecyclerView binds only rows that are on screen, so each position is scrolled into
            // view and the loop waits until its holder exists before reading it.
            activity.mRv.scrollToPosition(position);
            waitFor(() -> activity.mRv.findViewHolderForAdapterPosition(position) != null);
            ChatMesRec rec = activity.messages.get(position);
            // Rows are keyed by message type, so two messages of the same type would leave only
            // the later row; every caller posts distinct types.
            rows.put(rec.getMsgType(), activity.mRv.findViewHolderForAdapterPosition(position));
        }
        return rows;
    }

    /**
     * Pops the next activity the chat started and returns its class name and url extra joined by a
     * space; if nothing was started the intent is null and this throws.
     */
    private String nextStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("url");
    }

    @Test
    public void eachMessageTypeHasItsRow() throws Exception {
        // Nine messages with one per type, including one with empty data and one with an empty
        // time, so each type's holder is bound at least once.
        Map<Integer, RecyclerView.ViewHolder> rows = receive("{\"t\":401001,\"d\":{\"text\":\"好的\"}}", APPLY,
                "{\"t\":501002,\"d\":{\"text\":\"医生已接诊\"}}",
                "{\"t\":501010,\"d\":{\"text\":\"问诊已结束\",\"time\":\"2026-12-15 11:00:00\"}}",
                "{\"t\":501006,\"d\":{\"title\":\"结束指引\",\"desc\":\"请评价\",\"time\":\"\"}}",
                "{\"t\":501007,\"d\":{\"callDuration\":\"00:01:02\"}}", "{\"t\":501003,\"d\":{\"orgName\":\"第一医院\"}}",
                "{\"t\":501004,\"d\":{\"desc\":\"血常规\"}}", "{\"t\":501016,\"d\":{}}");
        Class<?>[] expected = {TextChatHolder.class, ConsultApplyHolder.class, SystemPromptHolder.class,
                ConsultEndHolder.class, ConsultEndGuideHolder.class, ConsultHangupHolder.class,
                ConsultCheckoutHolder.class, ConsultCheckResultHolder.class, PrescriptionHolder.class};
        int[] types = {401001, 501001, 501002, 501010, 501006, 501007, 501003, 501004, 501016};
        // expected and types are parallel arrays in which index i pairs a message type with the
        // holder class its row must have, for example 501007 with ConsultHangupHolder.
        for (int i = 0; i < types.length; i++) assertEquals(expected[i], rows.get(types[i]).getClass());
        assertEquals("医生已接诊", ((SystemPromptHolder) rows.get(501002)).text.getText().toString());
        // The hangup row puts its label before the callDuration value, so 00:01:02 shows as
        // 通话时长00:01:02.
        assertEquals("通话时长00:01:02", ((ConsultHangupHolder) rows.get(501007)).text.getText().toString());
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        // Only four types are needed here: a text with a link, the apply card with one image, and
        // the check-out and check-result cards.
        Map<Integer, RecyclerView.ViewHolder> rows = receive("{\"t\":401001,\"d\":{\"text\":\"报告见 https://example.org/r\"}}",
                APPLY, "{\"t\":501003,\"d\":{\"orgName\":\"第一医院\"}}", "{\"t\":501004,\"d\":{\"desc\":\"血常规\"}}");

        // text: one tap on a link opens the web page; a long press on a bubble set off in its parent
        // shows the menu right above the bubble and offers copy of the received text
        TextView text = ((TextChatHolder) rows.get(401001)).leftBubble.findViewById(R.id.tv_text_chatmessage);
        Spannable spans = (Spannable) text.getText();
        // Two characters past the start of the first LinkSpan puts the tap inside the link rather
        // than on its boundary.
        int at = spans.getSpanStart(spans.getSpans(0, spans.length(), TextChatHolder.LinkSpan.class)[0]) + 2;
        // Converts the text offset to view coordinates by adding the padding to the glyph's
        // horizontal position.
        float x = text.getTotalPaddingLeft() + text.getLayout().getPrimaryHorizontal(at);
        // Takes the line baseline less one pixel, so the point stays inside the line that holds
        // the offset.
        float y = text.getTotalPaddingTop() + text.getLayout().getLineBaseline(text.getLayout().getLineForOffset(at)) - 1;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP sent 50 ms apart make a single tap, well short of a long press.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs any work the touch posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/r", web.getStringExtra("extra.url"));
        // A second read that returns null proves the tap started exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        View bubble = ((TextChatHolder) rows.get(401001)).leftBubble;
        // Offsetting the bubble by 12 pixels in both directions moves its screen position away
        // from its parent's, so the position checks below tell a menu placed against the bubble
        // from one placed against the parent.
        bubble.offsetLeftAndRight(12);
        bubble.offsetTopAndBottom(12);
        text.performLongClick();
        // The menu is read from the application's shadow as the most recently shown popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int[] where = new int[2];
        bubble.getLocationOnScreen(where);
        WindowManager.LayoutParams shown = (WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams();
        // The menu is centred on the bubble: the bubble's left edge on screen plus half its width,
        // minus half the menu's width, with one pixel of tolerance for integer division.
        assertEquals(where[0] + bubble.getWidth() / 2 - menu.getWidth() / 2, shown.x, 1);
        // Vertically the menu's bottom rests on the bubble's top, so y is the bubble's top minus
        // the menu's height.
        assertEquals(where[1] - menu.getHeight(), shown.y, 1);
        // The first child of the menu's content holds the items, and its first item is the copy
        // action.
        ViewGroup items = (ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0);
        items.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the whole received text, link included, not just the link.
        assertEquals("报告见 https://example.org/r", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // consult-apply card: its image opens the viewer, whose pages show pictures
        View image = ((ConsultApplyHolder) rows.get(501001)).mgv.getAdapter().getView(0, null, null);
        image.findViewById(R.id.iv_consultapply_chat).performClick();
        Intent viewerIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicAndVideoViewerActivity.class.getName(), viewerIntent.getComponent().getClassName());
        // Builds the viewer from the exact intent the chat started, so that intent's extras decide
        // which pages appear.
        PicAndVideoViewerActivity viewer = Robolectric.buildActivity(PicAndVideoViewerActivity.class, viewerIntent).setup().get();
        assertFalse(viewer.getSupportFragmentManager().getFragments().isEmpty());
        // Every page fragment's root must have an ImageView as its first child, so the file id
        // from APPLY is shown as a picture.
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            assertTrue(((ViewGroup) page.getView()).getChildAt(0) instanceof ImageView);
        }

        // check-out and check-result cards open their Flutter pages
        ((ConsultCheckoutHolder) rows.get(501003)).itemLayout.performClick();
        // Each card click must open FlutterMainActivity with that card's own route in the url
        // extra.
        assertEquals(FlutterMainActivity.class.getName() + " /sendedApplyList", nextStarted());
        ((ConsultCheckResultHolder) rows.get(501004)).itemLayout.performClick();
        assertEquals(FlutterMainActivity.class.getName() + " /inspection", nextStarted());
    }

    /**
     * Reads the ocrecId entry from the params SerializableMap of the next started intent; this
     * throws if no activity was started or the params extra is missing.
     */
    private String openedRecord() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return (String) ((BoostFlutterActivity.SerializableMap) next.getSerializableExtra("params")).getMap().get("ocrecId");
    }

    /**
     * Builds a stored message by hand, without the server, with msgFrom 1, the given record id and
     * content that repeats type as t. The content has an s object with an empty imageId and data
     * spliced in raw, so data must be a JSON object literal.
     */
    private static ChatMesRec card(int type, String recId, String data) {
        ChatMesRec rec = new ChatMesRec();
        rec.setMsgType(type);
        rec.setMsgFrom(1);
        rec.setRecId(recId);
        rec.setMsgContent("{\"t\":" + type + ",\"s\":{\"imageId\":\"\"},\"d\":" + data + "}");
        return rec;
    }

    /** A reused card row shows and opens its new message also when that message lacks a data key. */
    @Test
    public void reusedCardsShowTheirNewMessage() throws Exception {
        // Holders come from the adapter's onCreateViewHolder with an explicit view type and are
        // bound twice by hand to mimic recycling, so the second bind has to overwrite or clear
        // whatever the first one left.
        ConsultCheckoutHolder checkout = (ConsultCheckoutHolder) activity.chatAdapter.onCreateViewHolder(activity.mRv, 10);
        checkout.bind(card(501003, "oc1", "{\"orgName\":\"第一医院\"}"), false);
        // The second message has an empty d, so orgName must end up as empty text rather than keep
        // 第一医院 from the first bind.
        checkout.bind(card(501003, "oc2", "{}"), false);
        checkout.itemLayout.performClick();
        // The click must use the record id of the latest bind, oc2, not the oc1 from the first
        // bind.
        assertEquals("oc2", openedRecord());
        assertEquals("", checkout.orgName.getText().toString());

        ConsultCheckResultHolder result = (ConsultCheckResultHolder) activity.chatAdapter.onCreateViewHolder(activity.mRv, 11);
        result.bind(card(501004, "oc1", "{\"desc\":\"血常规\"}"), false);
        result.bind(card(501004, "oc2", "{}"), false);
        result.itemLayout.performClick();
        assertEquals("oc2", openedRecord());

        ConsultApplyHolder apply = (ConsultApplyHolder) activity.chatAdapter.onCreateViewHolder(activity.mRv, 3);
        // Takes the d object out of APPLY, starting four characters after the quote that opens the
        // d key and dropping the outer closing brace.
        String data = APPLY.substring(APPLY.indexOf("\"d\":") + 4, APPLY.length() - 1);
        // The first bind has a non-empty history, which shows the history layout.
        apply.bind(card(501001, "oc1", data.replace("\"historyDesc\":\"\"", "\"historyDesc\":\"高血压\"")), false);
        // The second bind drops the historyDesc key entirely and swaps the file id.
        apply.bind(card(501001, "oc2", data.replace("\"historyDesc\":\"\",", "").replace("f_img_1", "f_img_2")), false);
        // With the key absent the history layout must be hidden again, and the image adapter must
        // hold the new file id at index 0.
        assertEquals(View.GONE, apply.historyLayout.getVisibility());
        assertEquals("f_img_2", apply.imageAdapter.getItem(0));
    }
}
