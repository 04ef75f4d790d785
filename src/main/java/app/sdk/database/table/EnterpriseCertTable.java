package app.sdk.database.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * <pre>
 *   desc   : 企业证书表
 * </pre>
 */
public class EnterpriseCertTable extends TableAccessor<Object> {

    /**
     * 构造方法
     *
     * @param database 数据库对象
     */
    public EnterpriseCertTable(SQLiteDatabase database) {
        // The name must match the table created in SecDatabaseHelper.onCreate.
        super(database, "enterprise_cert");
    }
}
