package app.sdk.database.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * <pre>
 *   desc   : 数据库表访问器
 * </pre>
 */
public abstract class TableAccessor<T> extends DbTable {

    /**
     * 构造方法
     *
     * @param database  数据库对象
     * @param tableName 表名
     */
    public TableAccessor(SQLiteDatabase database, String tableName) {
        // Subclasses pass a fixed table name that must exist in SecDatabaseHelper.onCreate.
        super(database, tableName);
    }


}
