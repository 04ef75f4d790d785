/*
 * Robolectric tests for SetAcceptTimeActivity and FlutterCaseDataActivity, which host a single
 * FlutterConfigFragment page and act on events from it. setUp clears the record of
 * FlutterBoostPlugin messages and registers the bridge events. It also installs the Calendar
 * provider under the calendar authority and points the ApiPaths set-time URLs at a loopback
 * HttpServer. Tests push events through FlutterBoostPlugin.singleton().receive as the page would,
 * then check the calendar inserts, the requests in seen and the activity's result.
 */
package com.rallefen.ihdoctor.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import com.rallefen.ihdoctor.flutter.FlutterCaseDataActivity;
import com.rallefen.ihdoctor.flutter.bean.SetVideoTimeBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.doctor.core.base.prefs.AppPrefs;
import app.flutter.bridge.FlutterBridgeTest;
import app.flutter.bridge.FlutterConfigFragment;
import app.util.ApiPaths;
import com.idlefish.flutterboost.FlutterBoostPlugin;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetAcceptTimeActivityTest {
    /**
     * Static because the provider instance Robolectric creates writes to it; setUp clears it so
     * one test's inserts never show up in another.
     */
    private static final List<String> calendar = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppPrefs.prefsName = "test";
        // The record of sent messages lives across tests, so it is cleared here to let the
        // case-data test read the first message at index 0.
        FlutterBoostPlugin.sent.clear();
        FlutterBridgeTest.registerEvents();
        calendar.clear();
        // Registering under this authority routes the activity's calendar reads and writes to the
        // Calendar class below.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single handler at "/" catches every path. It records method, path and body, and
        // answers success to all of them.
        server.createContext("/", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"code\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The %s is filled with the record id, which the tests then check in the request path.
        ApiPaths.setVideoTimeUrl = base + "/set-video-time/%s";
        ApiPaths.receiveSetUrl = base + "/receive-set-new/%s";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The tests treat finishing as the end of a save. They wait for it for up to about 5 s, in 20
     * ms steps with a looper idle each time, because the request answers on another thread.
     */
    private static void await(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedTimeIsPutAndReturned() throws Exception {
        Intent intent = new Intent(context, SetAcceptTimeActivity.class)
                .putExtra("ocRecId", "oc-1").putExtra("videoTime", "2026-12-16 09:00").putExtra("type", 1);
        SetAcceptTimeActivity activity = Robolectric.buildActivity(SetAcceptTimeActivity.class, intent).setup().get();
        FlutterConfigFragment page = (FlutterConfigFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("/SetAcceptTime", page.getContainerUrl());
        // The page receives the record id under ocrecId, spelled differently from the ocRecId
        // extra.
        assertEquals("oc-1", page.getContainerUrlParams().get("ocrecId"));

        Map<String, Object> args = new HashMap<>();
        args.put("ocrecId", "oc-1");
        args.put("type", 1);
        args.put("newVideoTime", "2026-12-16 10:30");
        // Stands in for the page sending saveAcceptTime with a new time.
        FlutterBoostPlugin.singleton().receive("saveAcceptTime", args);
        await(activity);

        // event at the new time with a reminder 5 minutes before; its id goes to the server
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Each insert is recorded as the URI's last segment followed by the values, so entry 0 is
        // an events insert and entry 1 a reminders insert. dtstart is the new time in epoch
        // milliseconds, parsed in the default time zone.
        assertTrue(calendar.toString(), calendar.get(0).startsWith("events "));
        assertTrue(calendar.get(0), calendar.get(0).contains("dtstart=" + format.parse("2026-12-16 10:30").getTime()));
        assertTrue(calendar.get(1), calendar.get(1).startsWith("reminders ") && calendar.get(1).contains("minutes=5"));
        assertEquals(1, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("PUT /set-video-time/oc-1 "));
        // eventId=1 comes from the provider, which numbers inserts by list size; the events insert
        // is the first one, so its URI ends in 1. The time arrives URL-encoded in the request
        // body.
        assertTrue(seen.get(0), seen.get(0).contains("videoTime=2026-12-16%2010%3A30") && seen.get(0).contains("eventId=1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2026-12-16 10:30", shadowOf(activity).getResultIntent().getStringExtra("videoTime"));
    }

    @Test
    public void checkedTimeGoesToTheCheckPath() throws Exception {
        Intent intent = new Intent(context, SetAcceptTimeActivity.class).putExtra("ocRecId", "oc-2").putExtra("type", 2);
        SetAcceptTimeActivity activity = Robolectric.buildActivity(SetAcceptTimeActivity.class, intent).setup().get();
        // Type 2 sends the request to the receive-set URL and includes a checkStatus field.
        FlutterBoostPlugin.singleton().receive("saveAcceptTime", new HashMap<>(Map.of("ocrecId", "oc-2", "type", 2, "newVideoTime", "2026-12-17 08:00")));
        await(activity);

        assertTrue(seen.get(0), seen.get(0).startsWith("PUT /receive-set-new/oc-2 "));
        assertTrue(seen.get(0), seen.get(0).contains("checkStatus"));
    }

    @Test
    public void removeWithARecordReturnsTheRecord() {
        SetVideoTimeBean bean = new SetVideoTimeBean();
        bean.setOcrecId("oc-3");
        bean.setImId("im-3");
        Intent intent = new Intent(context, SetAcceptTimeActivity.class)
                .putExtra("flag", 1).putExtra("ocRecId", "oc-3").putExtra("videoTimebean", bean);
        SetAcceptTimeActivity activity = Robolectric.buildActivity(SetAcceptTimeActivity.class, intent).setup().get();
        Map ocRecMap = (Map) ((FlutterConfigFragment) activity.getSupportFragmentManager().getFragments().get(0)).getContainerUrlParams().get("ocRecMap");
        assertEquals("im-3", ocRecMap.get("imId"));

        FlutterBoostPlugin.singleton().receive("removeAcceptTime", new HashMap<>(Map.of("ocRecMap", ocRecMap)));
        // Sending removeAcceptTime finishes the activity during the receive call itself, with no
        // looper wait.
        assertTrue(activity.isFinishing());
        SetVideoTimeBean back = (SetVideoTimeBean) shadowOf(activity).getResultIntent().getSerializableExtra("videoTimebean");
        assertEquals("oc-3", back.getOcrecId());
        assertEquals("im-3", back.getImId());
    }

    @Test
    public void recreatedScreenKeepsOnePage() {
        Intent intent = new Intent(context, SetAcceptTimeActivity.class).putExtra("ocRecId", "oc-4");
        ActivityController<SetAcceptTimeActivity> controller = Robolectric.buildActivity(SetAcceptTimeActivity.class, intent).setup();
        // After recreate, the fragment manager restores the page; exactly one fragment shows the
        // activity did not add a second page on top.
        controller.recreate();
        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, pages.size());
        assertEquals("oc-4", ((FlutterConfigFragment) pages.get(0)).getContainerUrlParams().get("ocrecId"));
    }

    @Test
    public void caseDataPageOpensWithThePatient() {
        Intent intent = new Intent(context, FlutterCaseDataActivity.class).putExtra("pid", "p-5");
        FlutterCaseDataActivity activity = Robolectric.buildActivity(FlutterCaseDataActivity.class, intent).setup().get();
        FlutterConfigFragment page = (FlutterConfigFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("/caseData", page.getContainerUrl());
        assertEquals("p-5", page.getContainerUrlParams().get("pid"));
        // The first message sent to the Flutter side when the page opens is AppConfig.
        assertEquals("AppConfig", FlutterBoostPlugin.sent.get(0).getKey());
    }

    /** The device calendar: one account; inserts are numbered and recorded. */
    public static class Calendar extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns one row with _id 1, so any lookup finds a single calendar with
            // id 1.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            calendar.add(uri.getLastPathSegment() + " " + values);
            // The returned id is the list size after the insert: 1 for the first insert, 2 for the
            // second.
            return ContentUris.withAppendedId(uri, calendar.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // delete always reports one row removed; update reports none.
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
