/*
 * Checks the dictionary download service against the shared test server and reads the results
 * straight from the common SQLite file. It also runs a concurrency check through
 * DbSchemaTest.onFourThreads with a shared BasicDataDao. The sync test needs server() and signIn()
 * before the service is created. It then waits until the service stops itself, or the application
 * reports a stopped service, before reading any table.
 */
package com.rallefen.ihdoctor.main;

import static com.rallefen.ihdoctor.main.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallefen.ihdoctor.main.service.DownloadDicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.data.db.BasicDataDao;
import app.data.db.CommonDbHelper;
import app.data.db.DbSchemaTest;

/** The service asks the dictionary versions and stores the newer editions in the common DB. */
@RunWith(RobolectricTestRunner.class)
public class DictionarySyncTest {

    /**
     * Opens a fresh helper on the same file name and version for every call and closes the
     * database afterwards, so each query sees what the service committed. Returns the first column
     * of the first row, or null when the query yields no rows.
     */
    private static String query(String sql, String... args) {
        SQLiteDatabase db = new CommonDbHelper(RuntimeEnvironment.getApplication(), "doctorcommon.db", 2).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToNext() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void newerEditionsReplaceTheLocalTables() throws Exception {
        AppTestSupport.server();
        AppTestSupport.signIn(RuntimeEnvironment.getApplication());
        DownloadDicService service = Robolectric.buildService(DownloadDicService.class).create().get();
        // Started by hand with a null intent, because create() alone only runs onCreate.
        service.onStartCommand(null, 0, 1);
        assertTrue(await(() -> Shadows.shadowOf(service).isStoppedBySelf()
                || Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null));
        assertEquals("2", query("select SVNDIC_VERSION from T_HA_SETUP_SVNDIC where SVNDIC_CODE = ?", "T_HA_DIC_MEDROUTE"));
        assertEquals("静脉注射", query("select MEDROUTE_NAME from T_HA_DIC_MEDROUTE where MEDROUTE_CODE = ?", "IV"));
        // count(*) is read through getString, so four rows compare as the string "4".
        assertEquals("4", query("select count(*) from T_HA_DIC_TREATE_RATE"));
    }

    @Test
    public void readersOnSeveralThreadsShareTheOpenDatabase() throws Exception {
        // Each run builds one dao and hands back two tasks, one that opens the database and reads
        // a version and one that closes it. The test expects the helper's result to print as an
        // empty list.
        assertEquals("[]", DbSchemaTest.onFourThreads(() -> {
            BasicDataDao dao = new BasicDataDao(RuntimeEnvironment.getApplication());
            return new Runnable[]{() -> {
                dao.openDatabase();
                dao.getVersion("T_HA_DIC_MEDROUTE");
            }, dao::closeDatabase};
        }).toString());
    }
}
