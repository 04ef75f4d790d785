package app.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses share one static open count, so the database opens once for the first user and closes
 * when the last user releases it.
 */
public abstract class BaseDbHelper
{
	public Context						context;
	public CommonDbHelper				helper;
	public static SQLiteDatabase		database;
	public static AtomicInteger			refCount	= new AtomicInteger();

	/**
	 * Each instance builds its own CommonDbHelper for doctorcommon.db at version 2, which matches
	 * the two com_doctor scripts run by onCreate.
	 */
	public BaseDbHelper(Context context)
	{
		if (helper == null)
		{
			this.context = context;
			helper = new CommonDbHelper(this.context, "doctorcommon.db", 2);
		}
	}

	public void closeCursor(Cursor cursor)
	{
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
	}

	// 最后一个使用者释放时才关闭数据库
	public void closeDatabase()
	{
		synchronized (BaseDbHelper.class)
		{
			if (database != null && refCount.decrementAndGet() == 0)
			{
				database.close();
			}
		}
	}

	// 第一个使用者负责打开数据库
	public SQLiteDatabase openDatabase()
	{
		// Opening and closing hold one lock, so no caller sees the count raised before the
		// database is assigned, or a database that another caller is closing.
		synchronized (BaseDbHelper.class)
		{
			// The count goes up on every call. Only the call that takes it from 0 to 1 fetches the
			// writable database.
			if (refCount.incrementAndGet() == 1)
			{
				database = helper.getWritableDatabase();
			}
			return database;
		}
	}
}
