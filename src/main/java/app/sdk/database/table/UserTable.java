package app.sdk.database.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * <pre>
 *   desc   : 用户表
 * </pre>
 */
public class UserTable extends DbTable {

    /**
     * 构造方法
     *
     * @param database 数据库对象
     */
    public UserTable(SQLiteDatabase database) {
        // The name must match the table created in SecDatabaseHelper.onCreate.
        super(database, "user");
    }
}
