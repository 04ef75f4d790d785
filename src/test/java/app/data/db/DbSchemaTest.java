package app.data.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
}
