/*
 * Concrete storage whose hooks, called from the BaseStorage constructor, create a fresh
 * SessionRecord, then a UserTable over the helper's writable database, then a DefaultApiClient
 * built from the application context and header provider.
 */
package app.sdk;

import android.content.Context;

import app.model.SessionRecord;
import app.network.DefaultApiClient;
import app.sdk.database.SecDatabaseHelper;
import app.sdk.database.table.UserTable;
import app.sdk.net.HttpConnector;

public final class DatabaseStorage extends BaseStorage {

    public UserTable database;

    public DefaultApiClient fileStore;

    public SessionRecord keyStore;
    public DeviceIdProvider deviceIdProvider;

    public DatabaseStorage(Context context, SecDatabaseHelper databaseHelper, HttpConnector.HeaderProvider headerProvider){
        // All three hook-set fields are assigned inside this super call, through the overridden
        // hooks below.
        super(context, databaseHelper, headerProvider);
    }

    /**
     * 初始化本地数据库
     *
     * @param databaseHelper  数据库帮助实现类
     */
    @Override
    public void initDatabase(SecDatabaseHelper databaseHelper){
        this.database = new UserTable(databaseHelper.getWritableDatabase());
    }

    /**
     * 创建请求客户端
     *
     * @param context 上下文
     * @param headerProvider 请求头
     */
    @Override
    public void initFileStore(Context context, HttpConnector.HeaderProvider headerProvider){
        // The context here is the application context that BaseStorage passes down, not the
        // caller's original one.
        this.fileStore = new DefaultApiClient(context, headerProvider);
    }

    @Override
    public void initStorage(){
        this.keyStore = new SessionRecord();
    }
}
