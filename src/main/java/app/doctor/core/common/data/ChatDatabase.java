/*
 * Persists chat contacts and messages through the database field and the
 * openDatabase/closeDatabase pair inherited from DoctorDbHelper. Every public method is
 * synchronized, opens the database first and closes it in finally, so calls on one instance never
 * overlap and each leaves the database closed. Contacts are keyed by TLS id and messages are
 * deduplicated by server id. values() builds the row that both insert and update write, and
 * queryMessages reads rows back into ChatMesRec objects. Exceptions inside each try are printed
 * and turned into -1, a partial list or nothing.
 */
package app.doctor.core.common.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.rallefen.ihdoctor.chat.bean.ChatContact;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;

import app.data.db.DoctorDbHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Chat contacts and messages in the doctor's own database (T_HOSOA_CHAT_CONTACT, T_HOSOA_CHAT_MESREC).
 */
public class ChatDatabase extends DoctorDbHelper {

    public ChatDatabase(Context context) {
        super(context);
    }

    /** Stores the contact (one row per tlsId, refreshed on each save) and returns its CONTACT_ID. */
    public synchronized int insertContact(ChatContact contact) {
        Cursor cursor = null;
        try {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("REAL_ID", contact.getRealId());
            values.put("TLS_ID", contact.getTlsId());
            values.put("IMAGE_ID", contact.getImageId());
            values.put("USER_STATUS", contact.getUserStatus());
            values.put("CONTACT_NAME", contact.getContactName());
            values.put("LOGIN_ROLE_ID", contact.getLoginRoleId());
            values.put("LOGIN_ROLE_NAME", contact.getLoginRoleName());
            // The lookup by TLS id comes first. An existing contact is updated in place and keeps
            // its id, so saving the same contact twice never creates a second row.
            cursor = database.rawQuery("select CONTACT_ID from T_HOSOA_CHAT_CONTACT where TLS_ID=?", new String[]{contact.getTlsId()});
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                database.update("T_HOSOA_CHAT_CONTACT", values, "CONTACT_ID=?", new String[]{String.valueOf(id)});
                return id;
            }
            // SQLiteDatabase.insert returns the new row id, or -1 when the row is not inserted;
            // the long is narrowed to int.
            return (int) database.insert("T_HOSOA_CHAT_CONTACT", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception also gives -1, the same value a failed insert returns, so callers
            // cannot tell the two cases apart.
            return -1;
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }
    }

    /**
     * Stores a message and returns its MESREC_ID; a message whose server id (mscUniqueId) is already
     * stored is not stored again (0).
     */
    public synchronized int insertMessage(ChatMesRec rec) {
        Cursor cursor = null;
        try {
            openDatabase();
            // A message with a null or empty server id skips the duplicate check and is always
            // inserted.
            if (!TextUtils.isEmpty(rec.getMscUniqueId())) {
                cursor = database.rawQuery("select MESREC_ID from T_HOSOA_CHAT_MESREC where MSC_UNIQUE_ID=?", new String[]{rec.getMscUniqueId()});
                // 0 means the message is already stored. It differs from -1 (error) and from real
                // row ids, which SQLite assigns from 1 upward.
                if (cursor.moveToFirst()) return 0;
            }
            return (int) database.insert("T_HOSOA_CHAT_MESREC", null, values(rec));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }
    }

    /**
     * Rewrites every column that values() builds on the matching row. The key is MESREC_ID unless
     * the record has no local id (0 or less) but does have a server id. Nothing is returned, so a
     * row that does not match, or an error, goes unnoticed.
     */
    public synchronized void updateMessage(ChatMesRec rec) {
        try {
            openDatabase();
            // rows taken from the server's history are known by their server id only
            if (rec.getMesrecId() <= 0 && !TextUtils.isEmpty(rec.getMscUniqueId())) {
                database.update("T_HOSOA_CHAT_MESREC", values(rec), "MSC_UNIQUE_ID=?", new String[]{rec.getMscUniqueId()});
            } else {
                // A record with neither a positive local id nor a server id also lands here and
                // targets the row whose MESREC_ID equals its non-positive id.
                database.update("T_HOSOA_CHAT_MESREC", values(rec), "MESREC_ID=?", new String[]{String.valueOf(rec.getMesrecId())});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /** One page of the contact's messages sent up to beforeSendTime, newest pages first, each page oldest first. */
    public synchronized ArrayList<ChatMesRec> queryMessages(int contactId, long beforeSendTime, int offset, int limit) {
        ArrayList<ChatMesRec> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openDatabase();
            // Rows are sorted newest first, and MESREC_ID breaks ties on SEND_TIME, so
            // limit/offset cut stable pages. With limit 20, offset 0 gives the 20 newest messages
            // up to beforeSendTime and offset 20 gives the next 20 older ones.
            cursor = database.rawQuery("select * from T_HOSOA_CHAT_MESREC where CONTACT_ID=? and SEND_TIME<=?"
                            + " order by SEND_TIME desc, MESREC_ID desc limit ? offset ?",
                    new String[]{String.valueOf(contactId), String.valueOf(beforeSendTime), String.valueOf(limit), String.valueOf(offset)});
            while (cursor.moveToNext()) {
                ChatMesRec rec = new ChatMesRec();
                // Columns are looked up by name, so the mapping does not depend on the table's
                // column order.
                rec.setMesrecId(cursor.getInt(cursor.getColumnIndex("MESREC_ID")));
                rec.setContactId(cursor.getInt(cursor.getColumnIndex("CONTACT_ID")));
                rec.setTlsId(cursor.getString(cursor.getColumnIndex("TLS_ID")));
                rec.setMsgFrom(cursor.getInt(cursor.getColumnIndex("MSG_FROM")));
                rec.setMsgType(cursor.getInt(cursor.getColumnIndex("MSG_TYPE")));
                rec.setSendTime(cursor.getLong(cursor.getColumnIndex("SEND_TIME")));
                rec.setMsgContent(cursor.getString(cursor.getColumnIndex("MSG_CONTENT")));
                rec.setMsgDesc(cursor.getString(cursor.getColumnIndex("MSG_DESC")));
                rec.setFileId(cursor.getString(cursor.getColumnIndex("FILE_ID")));
                rec.setReadStatus(cursor.getInt(cursor.getColumnIndex("READ_STATUS")));
                rec.setPlayStatus(cursor.getInt(cursor.getColumnIndex("PLAY_STATUS")));
                rec.setIsSuccess(cursor.getInt(cursor.getColumnIndex("IS_SUCCESS")));
                rec.setMscUniqueId(cursor.getString(cursor.getColumnIndex("MSC_UNIQUE_ID")));
                rec.setUploadStatus(cursor.getInt(cursor.getColumnIndex("UPLOAD_STATUS")));
                rec.setModeId(cursor.getInt(cursor.getColumnIndex("MODE_ID")));
                rec.setRecId(cursor.getString(cursor.getColumnIndex("REC_ID")));
                list.add(rec);
            }
        } catch (Exception e) {
            // An error partway through the read keeps the rows already read; they are still
            // reversed and returned.
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }
        // The query yields newest first, so reversing makes each page oldest first: send times 5,
        // 4, 3 come back as 3, 4, 5.
        Collections.reverse(list);
        return list;
    }

    /**
     * Builds the column values that insertMessage and updateMessage share. MESREC_ID is left out,
     * so an insert gets a fresh id and an update never changes the key.
     */
    static ContentValues values(ChatMesRec rec) {
        ContentValues values = new ContentValues();
        values.put("CONTACT_ID", rec.getContactId());
        values.put("TLS_ID", rec.getTlsId());
        values.put("MSG_FROM", rec.getMsgFrom());
        values.put("MSG_TYPE", rec.getMsgType());
        values.put("SEND_TIME", rec.getSendTime());
        values.put("MSG_CONTENT", rec.getMsgContent());
        values.put("MSG_DESC", rec.getMsgDesc());
        values.put("FILE_ID", rec.getFileId());
        values.put("READ_STATUS", rec.getReadStatus());
        values.put("PLAY_STATUS", rec.getPlayStatus());
        values.put("IS_SUCCESS", rec.getIsSuccess());
        values.put("MSC_UNIQUE_ID", rec.getMscUniqueId());
        values.put("UPLOAD_STATUS", rec.getUploadStatus());
        values.put("MODE_ID", rec.getModeId());
        values.put("REC_ID", rec.getRecId());
        return values;
    }
}
