package app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 用户库初始化
 * 
 */

public class UserDbHelper extends SQLiteOpenHelper
{
	public Context context;

	/**
	 * @param context
	 * @param name
	 *            数据库名字
	 * @param factory
	 * @param version
	 *            数据库版本
	 */
	public UserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		// The factory argument is ignored and null is always passed on.
		super(context, name, null, version);
		this.context = context;
	}

	/**
	 * The rules match CommonDbHelper: statements end on lines ending in ";", every ";" is
	 * stripped, and text after the last ";" is dropped.
	 */
	public final void executeSqlFile(SQLiteDatabase db, String filePath)
	{
		InputStreamReader isReader = null;
		BufferedReader reader = null;
		try
		{
			String line;
			String sql = "";
			isReader = new InputStreamReader(context.getAssets().open("sql/" + filePath));
			reader = new BufferedReader(isReader);
			while ((line = reader.readLine()) != null)
			{
				sql += line;
				if (line.trim().endsWith(";"))
				{
					db.execSQL(sql.replace(";", ""));
					sql = "";
				}
			}
		} catch (IOException e)
		{
			Log.e("db-error", e.toString());
			// A script that can't be read fails like a failed statement: the transaction is not marked successful.
			throw new RuntimeException(e);
		} finally
		{
			try
			{
				if (isReader != null)
				{
					isReader.close();
				}
				if (reader != null)
				{
					reader.close();
				}
			} catch (IOException e)
			{
				Log.e("db-error", e.toString());
			}
		}
	}

	/**
	 * 在事务中执行SQL文件
	 * 
	 * @param db
	 * @param fileName
	 */
	public final void runSqlFileInTransaction(SQLiteDatabase db, String fileName)
	{
		try
		{
			db.beginTransaction();
			executeSqlFile(db, fileName);
			db.setTransactionSuccessful();
		} catch (Exception e)
		{
			// A failed statement fails the database's create or upgrade, so its version is not recorded.
			throw e;
		} finally
		{
			db.endTransaction();
		}
	}

	/*
	 * (非 Javadoc) <p>Description: 建表过程 </p>
	 * 
	 * @param sqLiteDatabase
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase)
	{
		// A new per-user database runs only user_doctor1.sql.
		for (int i = 0; i < 1; i++)
		{
			runSqlFileInTransaction(sqLiteDatabase, "user_doctor" + (i + 1) + ".sql");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
	{
		if (newVersion > oldVersion)
		{
			// Step i applies script i+1. For example, moving from 1 to 3 runs user_doctor2.sql and
			// then user_doctor3.sql.
			for (int i = oldVersion; i < newVersion; i++)
			{
				runSqlFileInTransaction(sqLiteDatabase, "user_doctor" + (i + 1) + ".sql");
			}
		}
	}
}
