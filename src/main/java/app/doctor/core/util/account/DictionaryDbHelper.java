/*
 * Reads dictionary rows from the database that BaseDbHelper opens into BasicDataItem and
 * FrequencyDataItem lists. Both queries copy every row and then close the cursor and the database
 * in finally. An exception therefore still releases them, but it is passed on to the caller rather
 * than caught.
 */
package app.doctor.core.util.account;

import android.content.Context;
import android.database.Cursor;

import com.rallefen.ihdoctor.common.dao.bean.BasicDataItem;
import com.rallefen.ihdoctor.common.dao.bean.FrequencyDataItem;

import app.data.db.BaseDbHelper;

import java.util.ArrayList;
import java.util.List;

/** Reads the dictionaries of the common database for the Flutter pages. */
public class DictionaryDbHelper extends BaseDbHelper {

    public DictionaryDbHelper(Context context) {
        super(context);
    }

    /** Rows of a dictionary table; table and column names come from the callers, never from input. */
    public List<BasicDataItem> queryDicItems(String table, String codeCol, String nameCol, String idCol) {
        List<BasicDataItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Table and column names are joined into the SQL text because SQLite cannot bind
            // identifiers. Columns are read back by position in id, code, name order, which
            // differs from the parameter order.
            cursor = openDatabase().rawQuery("SELECT " + idCol + ", " + codeCol + ", " + nameCol + " FROM " + table, null);
            while (cursor.moveToNext()) {
                BasicDataItem item = new BasicDataItem();
                item.setDicId(cursor.getString(0));
                item.setDicCode(cursor.getString(1));
                item.setDicName(cursor.getString(2));
                list.add(item);
            }
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }
        // An empty table gives an empty list, never null.
        return list;
    }

    /** Frequencies of one type (TREATE_RATE_TYPE). */
    public List<FrequencyDataItem> queryFrequencyItems(int type) {
        List<FrequencyDataItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The type is bound as an argument. There is no ORDER BY, so rows come in whatever
            // order SQLite returns them.
            cursor = openDatabase().rawQuery("SELECT TREATE_RATE_ID, TREATE_RATE_NAME, TREATE_RATE_CODE FROM T_HA_DIC_TREATE_RATE"
                    + " WHERE TREATE_RATE_TYPE = ?", new String[]{String.valueOf(type)});
            while (cursor.moveToNext()) {
                FrequencyDataItem item = new FrequencyDataItem();
                item.setId(cursor.getString(0));
                item.setName(cursor.getString(1));
                // Column 2, the rate code, is stored as the item's frequency.
                item.setFrequency(cursor.getString(2));
                list.add(item);
            }
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }
        return list;
    }
}
