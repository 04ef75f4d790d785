/*
 * Checks the round trip of a quick reply. The chat is opened, then the Flutter quick-reply page is
 * started with type 1. Events received through FlutterBoostPlugin start ChatActivity again with
 * the clear-top and single-top flags. Each started intent is fed back through newIntent, as
 * Android does for a single-top activity, and the chosen text is appended to the chat input.
 * registerEvents must run before the events are received.
 */
package com.rallefen.ihdoctor.chat;

import static com.rallefen.ihdoctor.chat.ChatTestSupport.openChat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.flutter.bridge.FlutterBridgeTest;
import com.idlefish.flutterboost.FlutterBoostPlugin;

@RunWith(RobolectricTestRunner.class)
public class QuickReplyToChatTest {

    /** A quick reply chosen on the Flutter page (or its search) lands in the chat's input. */
    @Test
    public void chosenReplyIsAppendedToTheChatInput() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChatTestSupport.login(context);
        FlutterBridgeTest.registerEvents();
        ActivityController<ChatActivity> chat = openChat(context);
        BoostFlutterActivity.SerializableMap params = new BoostFlutterActivity.SerializableMap();
        // params wraps a mutable copy of the map, in the SerializableMap the Flutter page reads.
        params.setMap(new HashMap<>(Map.of("type", 1)));
        Robolectric.buildActivity(FlutterMainActivity.class, new Intent(context, FlutterMainActivity.class)
                .putExtra("url", "/fastReply").putExtra("params", params)).setup();

        // chooseReply and SearchChooseReply are the list path and the search path, and both must
        // land in the same input.
        FlutterBoostPlugin.singleton().receive("chooseReply", new HashMap<>(Map.of("qrContent", "请按时服药。")));
        Intent back = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), back.getComponent().getClassName());
        // With these flags Android would reuse the existing chat rather than stack a new one, so
        // the test delivers the intent with newIntent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        chat.newIntent(back);
        FlutterBoostPlugin.singleton().receive("SearchChooseReply", new HashMap<>(Map.of("qrContent", "多喝水。")));
        chat.newIntent(shadowOf(chat.get()).getNextStartedActivity());
        // Replies are appended in order with no separator, so the two texts appear joined.
        assertEquals("请按时服药。多喝水。", chat.get().input.messageInput.getText().toString());
    }
}
