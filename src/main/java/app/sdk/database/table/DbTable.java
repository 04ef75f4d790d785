package app.sdk.database.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * <pre>
 *   desc   : 数据库表
 * </pre>
 */
public abstract class DbTable {

    public String tableName;

    public SQLiteDatabase database;

    /**
     * 构造方法
     *
     * @param database  数据库对象
     * @param tableName 表名
     */
    public DbTable(SQLiteDatabase database, String tableName) {
        // Holds the caller's open database; this class neither opens nor closes it.
        this.database = database;
        this.tableName = tableName;
    }


}
