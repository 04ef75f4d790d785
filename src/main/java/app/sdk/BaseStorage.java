/*
 * Base for storages that hold the application context, its files-directory path and one Gson. The
 * constructor then calls three abstract setup hooks in turn.
 */
package app.sdk;

import android.content.Context;

import app.sdk.database.SecDatabaseHelper;
import app.sdk.net.HttpConnector;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class BaseStorage extends AsyncExecutor {

    public BaseStorage(Context context, SecDatabaseHelper databaseHelper, HttpConnector.HeaderProvider headerProvider){
        this.context = context.getApplicationContext();
        this.storagePath = context.getApplicationContext().getFilesDir().getPath();
        // With HTML escaping off, characters such as < and & are written as they are.
        this.gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        // These hooks run after context, path and gson are set, but before subclass field
        // initializers, so fields they assign must have no initializers.
        initStorage();
        initDatabase(databaseHelper);
        initFileStore(this.context, headerProvider);
    }
    public Context context;
    public Gson gson;

    public String storagePath;

    public abstract void initDatabase(SecDatabaseHelper databaseHelper);
    public abstract void initFileStore(Context context, HttpConnector.HeaderProvider headerProvider);
    public abstract void initStorage();

}
