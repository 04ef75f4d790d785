/*
 * Creates and upgrades the SQLite database that holds users and their individual and enterprise
 * certificates. SQLiteOpenHelper calls onCreate for a fresh database and onUpgrade when the stored
 * version is older than the one passed to super; onUpgrade uses addPinColumn to bring older
 * certificate tables up to the current schema.
 */
package app.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <pre>
 *   desc   : 用户安全数据库
 * </pre>
 */
public class SecDatabaseHelper extends SQLiteOpenHelper {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SecDatabaseHelper(Context context) {
        // Version 2 is the schema onCreate builds; raising it makes installs at a lower version
        // run onUpgrade.
        super(context, "sec_db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user(\n" +
                "\tname VARCHAR(200) PRIMARY KEY\n" +
                ");");

        // The key pairs certificate name with user_name, so two users may each hold a certificate
        // of the same name, but one user cannot hold two.
        db.execSQL("CREATE TABLE individual_cert(\n" +
                "\tname VARCHAR(200) NOT NULL,\n" +
                "\tpin VARCHAR(100) NOT NULL DEFAULT '123456',\n" +
                "\tuser_name VARCHAR(200) NOT NULL,\n" +
                "\tasym_algo TINYINT NOT NULL DEFAULT 1,\n" +
                "\tusage TINYINT NOT NULL DEFAULT 0,\n" +
                "\tvalid TINYINT NOT NULL DEFAULT 1,\n" +
                "\tPRIMARY KEY(name, user_name)\n" +
                ");");

        db.execSQL("CREATE TABLE enterprise_cert(\n" +
                "\tname VARCHAR(200) NOT NULL,\n" +
                "\tpin VARCHAR(100) NOT NULL DEFAULT '123456',\n" +
                "\tuser_name VARCHAR(200) NOT NULL,\n" +
                "\tasym_algo TINYINT NOT NULL DEFAULT 1,\n" +
                "\tusage TINYINT NOT NULL DEFAULT 0,\n" +
                "\tvalid TINYINT NOT NULL DEFAULT 1,\n" +
                "\tgrantor_id VARCHAR(200),\n" +
                "\tgrantor_name VARCHAR(200),\n" +
                "\tauthorize_time INTEGER,\n" +
                "\town TINYINT NOT NULL DEFAULT 0,\n" +
                "\tPRIMARY KEY(name, user_name)\n" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 is handled; any other pair of versions leaves the schema
        // as it is.
        if (oldVersion == 1 && newVersion == 2) {
            addPinColumn(db, "individual_cert");
            addPinColumn(db, "enterprise_cert");
        }
    }

    public final void addPinColumn(SQLiteDatabase db, String tableName) {
        // SQLite accepts a NOT NULL column in ALTER TABLE only with a non-null default, and
        // existing rows receive that default.
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN pin VARCHAR(100) NOT NULL DEFAULT '123456';");
    }
}
