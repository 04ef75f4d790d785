/*
 * Robolectric tests of the native side of the Flutter bridge. Each test opens a
 * FlutterMainActivity on a route through open, fires an event with
 * FlutterBoostPlugin.singleton().receive as the Flutter side would, then checks what followed.
 * That can be the next activity started, whether the container is finishing, values in AppPrefs,
 * or messages recorded in FlutterBoostPlugin.sent, looked up by name through sent. setUp stores a
 * known token and user id, clears the recorded messages, and makes sure the event handlers exist
 * before any event is fired.
 */
package app.flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.flutter.FlutterMainActivity;
import com.rallefen.ihdoctor.flutter.activity.AddWestemMedicineActivity;
import com.rallefen.ihdoctor.flutter.activity.SetCallTimeActivity;
import com.rallefen.ihdoctor.flutter.activity.WestemMedicineTabActivity;
import com.rallefen.ihdoctor.flutter.activity.WestemMedicineWmpActivity;
import com.rallefen.ihdoctor.main.activity.LoginActivity;
import com.rallefen.ihdoctor.main.activity.SplashActivity;
import com.rallefen.ihdoctor.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.doctor.FlutterPageRouter;
import app.doctor.core.base.prefs.AppPrefs;
import app.doctor.core.util.account.DictionaryDbHelper;
import com.idlefish.flutterboost.FlutterBoostPlugin;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterBridgeTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A preferences file of its own for these tests.
        AppPrefs.prefsName = "test";
        AppPrefs.setToken(context, "tok-1");
        AppPrefs.setUserId(context, "login-9");
        // Cleared so that sent() finds only messages from the current test.
        FlutterBoostPlugin.sent.clear();
        registerEvents();
    }

    /** The launcher registers the Flutter events once per process. */
    public static void registerEvents() {
        // Creating SplashActivity is what registers the handlers; the flag keeps later tests from
        // creating it again.
        if (!MApplication.flutterHandlersRegistered) {
            Robolectric.buildActivity(SplashActivity.class).create();
        }
    }

    /**
     * The route goes in extra "url" and the params map in "params", wrapped in
     * BoostFlutterActivity.SerializableMap, with type 1 always set. setup() runs the activity
     * through to resumed.
     */
    private FlutterMainActivity open(String route) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        BoostFlutterActivity.SerializableMap map = new BoostFlutterActivity.SerializableMap();
        map.setMap(params);
        Intent intent = new Intent(context, FlutterMainActivity.class).putExtra("url", route).putExtra("params", map);
        return Robolectric.buildActivity(FlutterMainActivity.class, intent).setup().get();
    }

    /**
     * Returns the earliest recorded message with that name, or null when none was sent.
     */
    private Map sent(String name) {
        for (Map.Entry<String, Map> e : FlutterBoostPlugin.sent) {
            if (e.getKey().equals(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    @Test
    public void containerSendsAppConfigAndKeepsItsRoute() {
        FlutterMainActivity activity = open("/setUp");

        Map config = sent("AppConfig");
        // baseURL comes from the ipHttps string resource; the two auth values are the ones setUp
        // stored.
        assertEquals(context.getString(R.string.ipHttps), config.get("baseURL"));
        assertEquals("tok-1", config.get("Authorization"));
        assertEquals("login-9", config.get("AuthLoginId"));
        assertEquals("/setUp", activity.getCurrentRoute());
        // The integer 1 put in by open comes back unchanged.
        assertEquals(1, activity.getContainerUrlParams().get("type"));
    }

    @Test
    public void backKeyClosesThePageExceptOnSaveRoutes() {
        FlutterMainActivity saving = open("/saveCheck");
        // On /saveCheck a full press and release of back leaves the page open.
        saving.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        saving.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(saving.isFinishing());

        FlutterMainActivity page = open("/setUp");
        // On other routes the key down is not consumed and does not finish the page; only the key
        // up closes it.
        assertFalse(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void callTimeIsSetOnItsScreenAndOnlySourceType2OpensTheChat() {
        FlutterMainActivity activity = open("/phoneInterrogation");
        Map<String, Object> record = new HashMap<>();
        record.put("ocrecId", "oc-7");
        record.put("imId", "im-7");
        Map<String, Object> args = new HashMap<>();
        args.put("sourceType", 2);
        args.put("ocRecMap", record);
        // sourceType 2 with an ocRecMap must open SetCallTimeActivity for a result with request
        // code 600.
        FlutterBoostPlugin.singleton().receive("showCallTimeView", args);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetCallTimeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(600, started.requestCode);

        SetCallTimeActivity callTime = Robolectric.buildActivity(SetCallTimeActivity.class, started.intent).setup().get();
        // saveCallTime arrives while the call-time screen is in front; that screen finishes with
        // RESULT_OK and a result intent.
        FlutterBoostPlugin.singleton().receive("saveCallTime", args);
        assertTrue(callTime.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(callTime).getResultCode());
        Intent result = shadowOf(callTime).getResultIntent();

        // Handing that result to the first container opens the chat and closes the container.
        activity.onActivityResult(600, Activity.RESULT_OK, result);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        FlutterMainActivity other = open("/phoneInterrogation");
        // The same record comes back under extra "infodata" with sourceType 1: nothing starts, and
        // the page stays open.
        com.rallefen.ihdoctor.flutter.bean.SerializableMap fromList = new com.rallefen.ihdoctor.flutter.bean.SerializableMap();
        fromList.setMap(new HashMap<>(Map.of("sourceType", 1, "ocRecMap", record)));
        // Drops whatever opening the page started, so only the result's effect is checked.
        shadowOf(other).clearNextStartedActivities();
        other.onActivityResult(600, Activity.RESULT_OK, new Intent().putExtra("infodata", fromList));
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());
    }

    @Test
    public void dialAndWebPageEventsOpenTheirScreens() {
        FlutterMainActivity activity = open("/userInfo");
        FlutterBoostPlugin.singleton().receive("chatCallTel", new HashMap<>(Map.of("phone", "13800000000")));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone value becomes a tel: URI on ACTION_DIAL.
        assertEquals("tel:13800000000", dial.getDataString());

        FlutterBoostPlugin.singleton().receive("setWebView", new HashMap<>(Map.of("titleStr", "协议", "url", "/agreement.html")));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("协议", web.getStringExtra("extra.title"));
        // A relative url is appended to the htmlUrl string resource; the title passes through as
        // extra.title.
        assertEquals(context.getString(R.string.htmlUrl) + "/agreement.html", web.getStringExtra("extra.url"));
    }

    @Test
    public void dictionaryEventsAnswerWithTheRowsOfTheCommonDb() {
        open("/westemMedicineTab");
        DictionaryDbHelper db = new DictionaryDbHelper(context);
        SQLiteDatabase sql = db.openDatabase();
        // Rows go straight into the common database that the dictionary events read.
        sql.insert("T_HA_DIC_MEDROUTE", null, row("MEDROUTE_ID", "r1", "MEDROUTE_CODE", "po", "MEDROUTE_NAME", "口服"));
        sql.insert("T_HA_DIC_TREATE_RATE", null, row("TREATE_RATE_ID", "f1", "TREATE_RATE_CODE", "bid", "TREATE_RATE_NAME", "每日两次"));
        ContentValues type2 = row("TREATE_RATE_ID", "f2", "TREATE_RATE_CODE", "qd", "TREATE_RATE_NAME", "每日一次");
        // Only this row gets TREATE_RATE_TYPE 2; the bid row is left without a type.
        type2.put("TREATE_RATE_TYPE", 2);
        sql.insert("T_HA_DIC_TREATE_RATE", null, type2);
        db.closeDatabase();

        // getWay echoes its index back, 3 here, beside the routes as a list of name and id maps.
        FlutterBoostPlugin.singleton().receive("getWay", new HashMap<>(Map.of("index", 3)));
        Map way = sent("sendWay");
        assertEquals(3, way.get("index"));
        assertEquals(List.of(Map.of("MEDROUTE_NAME", "口服", "MEDROUTE_ID", "r1")), way.get("way"));

        // getPinCi, sent with no arguments, answers with only the type 2 rate, its code renamed
        // FREQUENCY; f1, which has no type, is left out.
        FlutterBoostPlugin.singleton().receive("getPinCi", null);
        assertEquals(List.of(Map.of("TREATE_RATE_NAME", "每日一次", "TREATE_RATE_ID", "f2", "FREQUENCY", "qd")),
                sent("sendPinCi").get("pinCi"));
    }

    /**
     * Takes alternating keys and values, all stored as strings; an odd count reads past the end
     * and throws.
     */
    private static ContentValues row(String... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            values.put(kv[i], kv[i + 1]);
        }
        return values;
    }

    @Test
    public void logOutAndPushLoginClearTheAccountAndOpenLogin() {
        FlutterMainActivity activity = open("/setUp");
        FlutterBoostPlugin.singleton().receive("logOut", new HashMap<>());
        assertEquals("", AppPrefs.getToken(context));
        assertEquals("", AppPrefs.getUserId(context));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK replaces the whole task, so login becomes the only screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

        // pushLogin also clears a token set after logout, and it too opens login.
        AppPrefs.setToken(context, "tok-2");
        FlutterBoostPlugin.singleton().receive("pushLogin", new HashMap<>());
        assertEquals("", AppPrefs.getToken(context));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatLoginWithoutWechatToastsAndTheReturnedCodeGoesToFlutter() {
        open("/login");
        FlutterBoostPlugin.singleton().receive("wchatLogin", new HashMap<>());
        // With no WeChat present, sign-in stops at a toast.
        assertEquals("未检测到微信", ShadowToast.getTextOfLatestToast());

        // WXEntryActivity hands the sign-in code to the page that asked
        WXEntryActivity.wechatCodeCallback.onCode("wx-code-1");
        // The callback was still set by wchatLogin, so a code arriving later reaches Flutter as
        // getWchatCode.
        assertEquals(Map.of("code", "wx-code-1"), sent("getWchatCode"));
        FlutterBoostPlugin.sent.clear();
        // An empty code sends nothing.
        WXEntryActivity.wechatCodeCallback.onCode("");
        assertNull(sent("getWchatCode"));
    }

    private static Map<String, Object> consult() {
        Map<String, Object> m = new HashMap<>();
        // Each key maps to its own name plus "-1", for example ocrecId to "ocrecId-1", which the
        // video-time test reads back.
        for (String k : new String[]{"orgId", "imId", "loginRoleId", "pid", "memberName", "modeId", "ocrecId",
                "inhosServicetypeId", "ocStatus", "mid"}) {
            m.put(k, k + "-1");
        }
        return m;
    }

    /**
     * Each call consumes one started intent. It returns the class name relative to the app package
     * (hence the leading dot), the action for an intent with no component, or null when nothing
     * started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    @Test
    public void screenEventsReachTheirScreens() {
        FlutterMainActivity activity = open("/inquiryList");
        // Image-and-text, video and record consults all open ChatActivity with the consult()
        // record.
        FlutterBoostPlugin.singleton().receive("imgAndTitleConsult", consult());
        assertEquals(".chat.activity.ChatActivity", next(activity));
        FlutterBoostPlugin.singleton().receive("videoConsult", consult());
        assertEquals(".chat.activity.ChatActivity", next(activity));
        FlutterBoostPlugin.singleton().receive("chatRecord", consult());
        assertEquals(".chat.activity.ChatActivity", next(activity));
        FlutterBoostPlugin.singleton().receive("evaluateDetail", new HashMap<>(Map.of("patname", "张三", "evaluteid", "ev-1")));
        Intent evaluate = shadowOf(activity).getNextStartedActivity();
        // The evaluation id passes through as extra.evaluteid.
        assertEquals("ev-1", evaluate.getStringExtra("extra.evaluteid"));
        FlutterBoostPlugin.singleton().receive("SendedPrescripDetial", new HashMap<>(Map.of("prescrRecId", "pr-1")));
        assertEquals("pr-1", shadowOf(activity).getNextStartedActivity().getStringExtra("extra.presid"));
        FlutterBoostPlugin.singleton().receive("popTabBar", new HashMap<>());
        // popTabBar, pushNoAccept and hospitalToMine open a screen with tab 1, 0 and 4. The
        // default of -1 makes a missing extra fail.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("tab", -1));
        FlutterBoostPlugin.singleton().receive("pushNoAccept", new HashMap<>());
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("tab", -1));
        FlutterBoostPlugin.singleton().receive("hospitalToMine", new HashMap<>());
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("tab", -1));
        FlutterBoostPlugin.singleton().receive("backApplyList", new HashMap<>());
        assertEquals(".flutter.activity.ApplyListActivity", next(activity));
        // With popRoute /chat, the western prescription goes to WestemMedicineTabActivity, while
        // the Chinese one opens the chat.
        FlutterBoostPlugin.singleton().receive("sendWesternMedicinePrescription", new HashMap<>(Map.of("popRoute", "/chat")));
        assertEquals(".flutter.activity.WestemMedicineTabActivity", next(activity));
        FlutterBoostPlugin.singleton().receive("sendChineseMedicinePrescription", new HashMap<>());
        assertEquals(".chat.activity.ChatActivity", next(activity));
        // Type "2" opens the Wmp page and tells Flutter reloadTreatmentOptions.
        FlutterBoostPlugin.singleton().receive("addWestemMedicine", new HashMap<>(Map.of("type", "2")));
        assertEquals(".flutter.activity.WestemMedicineWmpActivity", next(activity));
        assertTrue(sent("reloadTreatmentOptions") != null);

        // login stores the token and id it is given, replacing setUp's values, and opens
        // MainActivity.
        FlutterBoostPlugin.singleton().receive("login", new HashMap<>(Map.of("AuthLoginId", "login-5", "Authorization", "tok-5")));
        assertEquals(".main.activity.MainActivity", next(activity));
        assertEquals("tok-5", AppPrefs.getToken(context));
        assertEquals("login-5", AppPrefs.getUserId(context));

        FlutterBoostPlugin.singleton().receive("phoneConsult", consult());
        assertEquals(".chat.activity.ChatActivity", next(activity));
        // After phoneConsult opens the chat, the container is finishing.
        assertTrue(activity.isFinishing());
        FlutterMainActivity guide = open("/expertGuide");
        // endGuide and popApplyPage each close the container just opened on their route.
        FlutterBoostPlugin.singleton().receive("endGuide", new HashMap<>());
        assertTrue(guide.isFinishing());
        FlutterMainActivity apply = open("/applyDetail");
        FlutterBoostPlugin.singleton().receive("popApplyPage", new HashMap<>());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void flutterPagesOpenTheMedicinePagesInTheirOwnContainers() {
        FlutterMainActivity page = open("/inquiryList");
        // The router is built with null; openContainer chooses the container activity by route.
        FlutterPageRouter router = new FlutterPageRouter(null);
        // /addWestemMedicine starts AddWestemMedicineActivity, which keeps that route and receives
        // pid p1 in its container params.
        router.openContainer(page, "/addWestemMedicine", new HashMap<>(Map.of("pid", "p1")), 0, new HashMap<>());
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(AddWestemMedicineActivity.class.getName(), add.getComponent().getClassName());
        AddWestemMedicineActivity medicine = Robolectric.buildActivity(AddWestemMedicineActivity.class, add).setup().get();
        assertEquals("/addWestemMedicine", medicine.getCurrentRoute());
        assertEquals("p1", medicine.getContainerUrlParams().get("pid"));
        // Type "1" goes to the add page instead of the Wmp page and asks Flutter for
        // reloadDataWestemMedicine.
        FlutterBoostPlugin.singleton().receive("addWestemMedicine", new HashMap<>(Map.of("type", "1")));
        assertEquals(".flutter.activity.AddWestemMedicineActivity", next(page));
        assertTrue(sent("reloadDataWestemMedicine") != null);

        router.openContainer(page, "/westemMedicineWmp", new HashMap<>(), 0, new HashMap<>());
        assertEquals(".flutter.activity.WestemMedicineWmpActivity", next(page));
        // /setUp, which has no container of its own, opens FlutterMainActivity.
        router.openContainer(page, "/setUp", new HashMap<>(), 0, new HashMap<>());
        assertEquals(".flutter.FlutterMainActivity", next(page));
    }

    @Test
    public void medicineTabAndWmpPagesOpenFromTheApplicationContext() {
        // launch must work from the Application context, not only from an activity.
        WestemMedicineTabActivity.launch(context, "/westemMedicineTab", new HashMap<>());
        WestemMedicineWmpActivity.launch(context, "/westemMedicineWmp", new HashMap<>());
        Set<String> started = new HashSet<>();
        // Drains every started intent; the set ignores the order in which the two pages started.
        for (Intent i; (i = shadowOf((Application) context).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertEquals(Set.of(WestemMedicineTabActivity.class.getName(), WestemMedicineWmpActivity.class.getName()), started);
    }

    @Test
    public void speechPicturesAndVideoTimeAskPermissionThenAnswerFlutter() {
        FlutterMainActivity activity = open("/fastReply");
        FlutterBoostPlugin.singleton().receive("popUpVoice", new HashMap<>());
        // popUpVoice asks for a permission first, with request 1001.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A grant result of 0 is PERMISSION_GRANTED, which leads on to the speech screen for
        // result 2020.
        activity.onRequestPermissionsResult(1001, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{0});
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2020, speech.requestCode);
        // The text comes back under RallefenSpeechActivity's result extra and is sent to Flutter
        // as getVoiceText.
        activity.onActivityResult(2020, Activity.RESULT_OK, new Intent().putExtra("RallefenSpeechResult", "头痛三天"));
        assertEquals(Map.of("text", "头痛三天"), sent("getVoiceText"));

        // With camera and storage already granted, selectPicturesFlutter asks for nothing and
        // starts an activity for result 2021.
        shadowOf((Application) context).grantPermissions(FlutterMainActivity.cameraStoragePermissions);
        FlutterBoostPlugin.singleton().receive("selectPicturesFlutter", new HashMap<>());
        assertEquals(2021, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        Map<String, Object> record = consult();
        // inhosServicetypeId 2, a video time and type 3 override the consult() values.
        record.put("inhosServicetypeId", 2);
        record.put("videoTime", "2026-12-16 09:00");
        record.put("type", 3);
        FlutterBoostPlugin.singleton().receive("showVideoTimeView", record);
        assertEquals(1010, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The calendar permissions are asked for with request 1010, and both are granted.
        activity.onRequestPermissionsResult(1010, FlutterMainActivity.calendarPermissions, new int[]{0, 0});
        ShadowActivity.IntentForResult setTime = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(500, setTime.requestCode);
        // The time screen receives the record's ocrecId, its type 3 and flag 1.
        assertEquals("ocrecId-1", setTime.intent.getStringExtra("ocRecId"));
        assertEquals(3, setTime.intent.getIntExtra("type", 0));
        assertEquals(1, setTime.intent.getIntExtra("flag", 0));

        // Returning the container's own videoTimeBean opens the chat and finishes the container.
        activity.onActivityResult(500, Activity.RESULT_OK, new Intent().putExtra("videoTimebean", activity.videoTimeBean));
        assertEquals(".chat.activity.ChatActivity", next(activity));
        assertTrue(activity.isFinishing());
    }
}
