/*
 * Queries the system calendar provider for calendar ids and returns the first row's id.
 */
package app.main.core.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** The device calendars. */
public class CalendarUtils {

    /** Id of the first calendar account, or -1 when there is none. */
    public static int findCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),
                new String[]{"_id"}, null, null, null);
        try {
            // moveToFirst is false on an empty result, which gives -1, as does a null cursor. The
            // finally block closes the cursor in every case.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
