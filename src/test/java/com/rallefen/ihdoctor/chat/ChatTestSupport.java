/*
 * Shared setup for the chat tests against the test server. login signs the doctor in by SMS code
 * over OkHttp, stores the token and user id in AppPrefs, fills MApplication.loginUserInfo and logs
 * into the IM SDK. openChat and openLoadedChat then start ChatActivity with oc2's extras, and
 * patientSays posts messages that arrive in that chat. login has to run before a chat is opened.
 * waitFor is how these tests let background work land: it keeps idling the main looper until a
 * condition holds or ten seconds pass.
 */
package com.rallefen.ihdoctor.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.main.AppTestSupport;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import app.data.db.DoctorDbHelper;
import app.doctor.core.base.prefs.AppPrefs;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.Server;

/** The doctor logged in (token, user info, IM) against the backend stand-in, and chats opened as the app opens them. */
final class ChatTestSupport {
    static final String PHONE = "13800000001";
    /**
     * A single client serves every call, and its blocking execute runs each request on the test
     * thread.
     */
    static final OkHttpClient http = new OkHttpClient();

    static void login(Context context) throws Exception {
        // the doctor's database belongs to the process: a new test's app starts without it, once the
        // previous test's background work has let go of it
        for (int i = 0; i < 250 && DoctorDbHelper.refCount.get() > 0; i++) Thread.sleep(20);
        // After at most 250 waits of 20 ms, about five seconds, the static helper, database and
        // count are reset whether or not the count reached zero, so a stuck count never carries
        // over into the next test.
        DoctorDbHelper.userHelper = null;
        DoctorDbHelper.database = null;
        DoctorDbHelper.refCount.set(0);
        // The server handle is needed to read back the SMS code it issued for PHONE.
        Server server = AppTestSupport.server();
        // The SMS request is sent first, before the SMS login that follows, which reads the
        // verification code for the same PHONE.
        call(new Request.Builder().url(Server.BASE + "/api/dm/base/v1/login-sms")
                .post(new FormBody.Builder().add("telNo", PHONE).build()).build());
        JsonObject data = call(new Request.Builder().url(Server.BASE + "/sms/login").post(new FormBody.Builder()
                .add("phoneNumber", PHONE).add("verificationCode", server.smsCode(PHONE)).build()).build()).getAsJsonObject("data");
        AppPrefs.setToken(context, data.get("authorization").getAsString());
        AppPrefs.setUserId(context, data.get("authLoginId").getAsString());
        JsonObject info = call(new Request.Builder().url(Server.BASE + "/api/dm/base/v1/userinfo")
                .header("authorization", data.get("authorization").getAsString()).build());
        // The userinfo JSON is mapped whole into LoginUserInfo, and its data's userIdSign is the
        // IM user id used next.
        MApplication.loginUserInfo = new Gson().fromJson(info, LoginUserInfo.class);
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads. onError leaves the flag false, so a failed IM login ends in waitFor's timeout.
        boolean[] done = {false};
        V2TIMManager.getInstance().login(MApplication.loginUserInfo.getData().getUserIdSign(), "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor(() -> done[0]);
    }

    /** A patient's IM message to the doctor, as the patient's app would send it. */
    static void patientSays(String patientImId, String text) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("from", patientImId);
        // The receiver is always doc_1001; only the sender's IM id and the raw message JSON vary.
        body.addProperty("to", "doc_1001");
        body.addProperty("data", text);
        call(new Request.Builder().url(Server.BASE + "/im/send")
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build());
    }

    /**
     * Opens the chat of an ongoing text consultation (oc2, patient p2) the way the lists do; overrides
     * are extra name/value pairs put over those of oc2.
     */
    static ActivityController<ChatActivity> openChat(Context context, String... overrides) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The defaults describe oc2 with patient p2, whose IM id pat_p2 is the sender that
        // ChatRowsTest.receive posts from.
        String[][] extras = {{"orgId", "17"}, {"tlsId", "pat_p2"}, {"toLoginRoleId", "1"}, {"toRealId", "p2"},
                {"toName", "李四"}, {"toImageId", ""}, {"busTypeId", "1"}, {"ocRecId", "oc2"}, {"roomNum", ""},
                {"roomPwd", ""}, {"inhosServicetypeId", "1"}, {"newOcStatus", "3"}, {"mid", "m2"}};
        for (String[] e : extras) intent.putExtra(e[0], e[1]);
        // Overrides are read in pairs after the defaults, so a later putExtra replaces a default
        // of the same name. An odd count throws ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < overrides.length; i += 2) intent.putExtra(overrides[i], overrides[i + 1]);
        // setup() drives the activity through create, start, resume and visible, so the chat
        // starts loading at once.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** Opens oc2's chat as {@link #openChat} does and waits until its history shows and it can send. */
    static ChatActivity openLoadedChat(Context context) throws Exception {
        ChatActivity activity = openChat(context).get();
        // The chat counts as ready once msgBuilder is set and at least one history message has
        // arrived; an empty history would end in a timeout.
        waitFor(() -> activity.msgBuilder != null && !activity.messages.isEmpty());
        return activity;
    }

    static JsonObject call(Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            // Every response body is parsed as a JSON object, and a body that is not an object
            // throws.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds (HTTP, IM and DB work finish on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The ten-second deadline is checked before each idle, and once it has passed the
        // assertion fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle lets work posted by the step that made the condition true run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
