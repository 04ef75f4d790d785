package app.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.rallefen.ihdoctor.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbSchemaTest {

    @Test
    public void commonDbIsBuiltFromBothScriptsWithTheDictionaryCodes() {
        BaseDbHelper dao = new BaseDbHelper(RuntimeEnvironment.getApplication()) {
        };
        SQLiteDatabase db = dao.openDatabase();
        Cursor cursor = db.rawQuery("select * from T_HA_SETUP_SVNDIC", null);
        List<String> codes = new ArrayList<>();
        while (cursor.moveToNext()) {
            codes.add(cursor.getString(cursor.getColumnIndex("SVNDIC_CODE")));
        }
        dao.closeCursor(cursor);
        dao.closeDatabase();
        assertEquals(4, codes.size());
        assertEquals("T_HA_DIC_MEDROUTE", codes.get(0));
    }

    @Test
    public void doctorDbHasTheChatTables() {
        UserDbHelper helper = new UserDbHelper(RuntimeEnvironment.getApplication(), "42.db", null, 1);
        Cursor cursor = helper.getWritableDatabase().rawQuery("select max(SEND_TIME) sendTime from T_HOSOA_CHAT_MESREC where CONTACT_ID='1'", null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        helper.close();
    }

    @Test
    public void aFailedStatementInTheCommonScriptsFailsTheOpen() {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("common30.db"), null);
        old.execSQL("create table T_HA_DIC_USAGE (USAGE_ID TEXT)"); // left without a version
        old.close();
        CommonDbHelper helper = new CommonDbHelper(app, "common30.db", 2);
        try {
            helper.getWritableDatabase();
            fail("opened without T_HA_SETUP_SVNDIC");
        } catch (SQLiteException expected) {
        }
    }

    @Test
    public void aFailedStatementInTheUserScriptFailsTheOpen() {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("31.db"), null);
        old.execSQL("create table T_HOSOA_CHAT_CONTACT (CONTACT_ID INTEGER)"); // left without a version
        old.close();
        UserDbHelper helper = new UserDbHelper(app, "31.db", null, 1);
        try {
            helper.getWritableDatabase();
            fail("opened without T_HOSOA_CHAT_MESREC");
        } catch (SQLiteException expected) {
        }
    }

    @Test
    public void aDoctorDbHelperBuiltWithoutLoginInfoKeepsTheOpenHelper() {
        MApplication.loginUserInfo = null;
        DoctorDbHelper.userHelper = null;
        new DoctorDbHelper(RuntimeEnvironment.getApplication()) {
        };
        assertEquals(null, DoctorDbHelper.userHelper);
    }

    @Test
    public void doctorDbHelpersOnSeveralThreadsShareTheOpenDatabase() throws Exception {
        MApplication.loginUserInfo = null;
        DoctorDbHelper.userHelper = new UserDbHelper(RuntimeEnvironment.getApplication(), "8.db", null, 1);
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            DoctorDbHelper dao = new DoctorDbHelper(RuntimeEnvironment.getApplication()) {
            };
            threads.add(new Thread(() -> {
                for (int i = 0; i < 300 && failures.isEmpty(); i++) {
                    try {
                        dao.openDatabase().rawQuery("select count(*) from T_HOSOA_CHAT_CONTACT", null).close();
                    } catch (Throwable e) {
                        failures.add(e);
                    } finally {
                        dao.closeDatabase();
                    }
                }
            }));
        }
        for (Thread t : threads) t.start();
        for (Thread t : threads) t.join();
        assertEquals("[]", failures.toString());
    }
}
