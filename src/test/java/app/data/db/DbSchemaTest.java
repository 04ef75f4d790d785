/*
 * Robolectric tests of the app's SQLite helpers: the common dictionary database opened through
 * BaseDbHelper or CommonDbHelper, the per-user chat database of UserDbHelper, and DoctorDbHelper's
 * static shared helper. assertOpenFails plants one of a script's tables in a fresh file, so the
 * helper's create step collides and the open must throw SQLiteException. onFourThreads runs each
 * DAO's open-and-read and close steps on four threads and gathers what the reads threw; the tests
 * expect that list to be empty.
 */
package app.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallefen.ihdoctor.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DbSchemaTest {

    @Test
    public void commonDbIsBuiltFromBothScriptsWithTheDictionaryCodes() {
        // The empty braces make an anonymous subclass.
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
        // Four codes from both scripts, with T_HA_DIC_MEDROUTE first in the table's default row
        // order.
        assertEquals(4, codes.size());
        assertEquals("T_HA_DIC_MEDROUTE", codes.get(0));
    }

    @Test
    public void doctorDbHasTheChatTables() {
        UserDbHelper helper = new UserDbHelper(RuntimeEnvironment.getApplication(), "42.db", null, 1);
        // An aggregate query always gives exactly one row, even when no message exists for the
        // contact. A count of 1 therefore proves that the table and its SEND_TIME column exist,
        // not that any data does.
        Cursor cursor = helper.getWritableDatabase().rawQuery("select max(SEND_TIME) sendTime from T_HOSOA_CHAT_MESREC where CONTACT_ID='1'", null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        helper.close();
    }

    /** A file left with one of the script's tables and no version: the script's create statement fails there. */
    private static void assertOpenFails(String file, String leftoverTable, SQLiteOpenHelper helper) {
        // Opened straight through SQLiteDatabase, the file keeps user version 0, so the helper
        // afterwards treats it as new and runs its create script on it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath(file), null);
        old.execSQL("create table " + leftoverTable);
        old.close();
        try {
            helper.getWritableDatabase();
            // Reached only when getWritableDatabase returned without throwing.
            fail("opened although a statement of its script failed");
        } catch (SQLiteException expected) {
        }
    }

    @Test
    public void aFailedStatementInTheCommonScriptsFailsTheOpen() {
        assertOpenFails("common30.db", "T_HA_DIC_USAGE (USAGE_ID TEXT)",
                new CommonDbHelper(RuntimeEnvironment.getApplication(), "common30.db", 2));
    }

    @Test
    public void aFailedStatementInTheUserScriptFailsTheOpen() {
        assertOpenFails("31.db", "T_HOSOA_CHAT_CONTACT (CONTACT_ID INTEGER)",
                new UserDbHelper(RuntimeEnvironment.getApplication(), "31.db", null, 1));
    }

    @Test
    public void aDoctorDbHelperBuiltWithoutLoginInfoKeepsTheOpenHelper() {
        // Both statics are reset first so earlier tests cannot decide the outcome.
        MApplication.loginUserInfo = null;
        DoctorDbHelper.userHelper = null;
        new DoctorDbHelper(RuntimeEnvironment.getApplication()) {
        };
        // With no logged-in user, constructing a DoctorDbHelper must not build a shared helper.
        assertEquals(null, DoctorDbHelper.userHelper);
    }

    @Test
    public void doctorDbHelpersOnSeveralThreadsShareTheOpenDatabase() throws Exception {
        MApplication.loginUserInfo = null;
        // One UserDbHelper is put in the static before the threads start; every thread's DAO is
        // expected to work through it.
        DoctorDbHelper.userHelper = new UserDbHelper(RuntimeEnvironment.getApplication(), "8.db", null, 1);
        // An empty failure list prints as "[]", so any exception shows up in the assertion
        // message.
        assertEquals("[]", onFourThreads(() -> {
            DoctorDbHelper dao = new DoctorDbHelper(RuntimeEnvironment.getApplication()) {
            };
            // Step 0 opens and runs a count query, closing only its cursor; step 1 closes the
            // DAO's database.
            return new Runnable[]{() -> dao.openDatabase().rawQuery("select count(*) from T_HOSOA_CHAT_CONTACT", null).close(),
                    dao::closeDatabase};
        }).toString());
    }

    /**
     * Four threads, each with its own DAO's {open and read, close} steps, run them 300 times; gives
     * what the open and read threw.
     */
    public static List<Throwable> onFourThreads(Supplier<Runnable[]> daoSteps) throws InterruptedException {
        // CopyOnWriteArrayList, because four threads add to it and check its emptiness at the same
        // time.
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            Runnable[] steps = daoSteps.get();
            threads.add(new Thread(() -> {
                // Each thread stops early once any thread has recorded a failure, since the list
                // is shared.
                for (int i = 0; i < 300 && failures.isEmpty(); i++) {
                    try {
                        steps[0].run();
                    } catch (Throwable e) {
                        failures.add(e);
                    } finally {
                        // Runs in finally so every open is matched by a close even when the read
                        // throws. A throw from close itself is not caught; it ends that thread
                        // without being recorded.
                        steps[1].run();
                    }
                }
            }));
        }
        // All threads start before any join, so their steps really overlap.
        for (Thread t : threads) t.start();
        for (Thread t : threads) t.join();
        return failures;
    }
}
