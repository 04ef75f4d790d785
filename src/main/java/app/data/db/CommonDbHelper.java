package app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 通用库初始化 _CommonDbHelper.java_
 */

public class CommonDbHelper extends SQLiteOpenHelper
{
	public Context context;

	/**
	 * @param context
	 * @param name
	 *            数据库名字
	 * @param version
	 *            数据库版本
	 */
	public CommonDbHelper(Context context, String name, int version)
	{
		super(context, name, null, version);
		this.context = context;
	}

	/**
	 * The script is read from assets under "sql/". Lines are joined without a newline, and a
	 * statement runs when a line ends in ";". Every ";" is removed before execSQL, including any
	 * inside string literals. Text after the last ";" never runs.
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
		// On a fresh install both scripts run in order, com_doctor1.sql then com_doctor2.sql, each
		// in its own transaction.
		for (int i = 0; i < 2; i++)
		{
			runSqlFileInTransaction(sqLiteDatabase, "com_doctor" + (i + 1) + ".sql");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
	{
		if (newVersion > oldVersion)
		{
			// Step i applies script i+1. For example, an upgrade from 1 to 2 runs only
			// com_doctor2.sql.
			for (int i = oldVersion; i < newVersion; i++)
			{
				runSqlFileInTransaction(sqLiteDatabase, "com_doctor" + (i + 1) + ".sql");
			}
		}
	}
}
