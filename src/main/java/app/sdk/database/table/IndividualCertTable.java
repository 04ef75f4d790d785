package app.sdk.database.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * <pre>
 *   desc   : 个人证书表
 * </pre>
 */
public class IndividualCertTable extends TableAccessor<Object> {

    /**
     * 构造方法
     *
     * @param database 数据库对象
     */
    public IndividualCertTable(SQLiteDatabase database) {
        // The name must match the table created in SecDatabaseHelper.onCreate.
        super(database, "individual_cert");
    }
}
