package app.data.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import app.util.AppHelper;
import android.text.TextUtils;

import com.rallefen.ihdoctor.MApplication;

import app.util.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dbhelper基类
 * 
 */

public abstract class DoctorDbHelper
{
	public Context				context;
	public static UserDbHelper	userHelper;
	public static SQLiteDatabase	database;
	/**
	 * This count is separate from the one in BaseDbHelper, so the two databases are counted
	 * independently.
	 */
	public static AtomicInteger	refCount	= new AtomicInteger();;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public DoctorDbHelper(Context context)
	{
		// Leaves userHelper as it is when there is no login info or the doctor id is null, or when the
		// helper already points at "<docId>.db". For example, id "123" reuses a helper named "123.db".
		if ((MApplication.loginUserInfo == null || MApplication.loginUserInfo.getData() == null || MApplication.loginUserInfo.getData().getDocId() == null)
				|| (userHelper != null && (MApplication.loginUserInfo.getData().getDocId() + ".db").equals(userHelper.getDatabaseName())))
			return;
		// An empty id cannot name a file, so nothing is created and userHelper keeps its previous
		// value.
		if (TextUtils.isEmpty(MApplication.loginUserInfo.getData().getDocId()))
		{
			AppHelper.showToast(context, "userId为null，加载数据库失败，请重新启动应用程序");
			return;
		}
		this.context = context;
		userHelper = new UserDbHelper(this.context, MApplication.loginUserInfo.getData().getDocId() + ".db", null, 1);
		Logger.trace("数据库名" + userHelper.getDatabaseName());
	}

	public void closeCursor(Cursor cursor)
	{
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
	}

	public void closeDatabase()
	{
		synchronized (DoctorDbHelper.class)
		{
			if (database != null && refCount.decrementAndGet() == 0)
			{
				database.close();
			}
		}
	}

	public SQLiteDatabase openDatabase()
	{
		// Opening and closing hold one lock, so no caller sees the count raised before the
		// database is assigned, or a database that another caller is closing.
		synchronized (DoctorDbHelper.class)
		{
			if (refCount.incrementAndGet() == 1)
			{
				database = userHelper.getWritableDatabase();
			}
			return database;
		}
	}
}
