/*
 * Reads and writes dictionary editions through the inherited database. getVersion reports the
 * stored edition of a dictionary code. saveEdition swaps in a downloaded edition's rows and
 * records its version.
 */
package app.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 基础数据（字典）: the dictionary editions kept in the common DB.
 */
public class BasicDataDao extends BaseDbHelper {

    public BasicDataDao(Context context) {
        super(context);
    }

    /** Local edition of a dictionary ("0" before the first download), read while the DB is open. */
    public String getVersion(String dicCode) {
        Cursor cursor = database.rawQuery("select SVNDIC_VERSION from T_HA_SETUP_SVNDIC where SVNDIC_CODE = ?", new String[]{dicCode});
        try {
            // A missing row and a NULL version column both give "0".
            return cursor.moveToNext() && cursor.getString(0) != null ? cursor.getString(0) : "0";
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            closeCursor(cursor);
        }
    }

    /** Replaces a dictionary table's rows with an edition and records its version, in one transaction. */
    public void saveEdition(String dicCode, String tableName, Iterable<JsonElement> rows, String version) {
        database.beginTransaction();
        try {
            // All old rows are deleted first, so the table ends up holding exactly this edition's
            // rows.
            database.delete(tableName, null, null);
            for (JsonElement row : rows) {
                ContentValues values = new ContentValues();
                // Each row must be a JSON object whose keys are column names. Non-null values are
                // stored in their string form, and JSON null is stored as SQL NULL.
                for (Map.Entry<String, JsonElement> col : ((JsonObject) row).entrySet()) {
                    values.put(col.getKey(), col.getValue().isJsonNull() ? null : col.getValue().getAsString());
                }
                database.insert(tableName, null, values);
            }
            ContentValues v = new ContentValues();
            v.put("SVNDIC_VERSION", version);
            // Updates only an existing SVNDIC_CODE row. With no such row no version is recorded,
            // yet the rows are still committed.
            database.update("T_HA_SETUP_SVNDIC", v, "SVNDIC_CODE = ?", new String[]{dicCode});
            database.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached because something above threw,
            // endTransaction rolls back, and the old edition and version remain.
            database.endTransaction();
        }
    }
}
