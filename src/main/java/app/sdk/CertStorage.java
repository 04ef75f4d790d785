/*
 * Abstract base that wires a certificate table and a key-sync client through the init hooks it
 * overrides. initDatabase and initFileStore forward to the subclass factories createDatabase and
 * createFileStore, and initStorage puts fresh empty key records in place. The constructor also
 * opens a key-value store over the files-directory FileCache. Subclasses keep the created table
 * and client in their own typed fields.
 */
package app.sdk;

import android.content.Context;

import app.cache.FileCache;
import app.model.BaseRecord;
import app.model.ExtendedRecord;
import app.model.KeyRecord;
import app.network.SyncKeyRequest;
import app.sdk.database.SecDatabaseHelper;
import app.sdk.database.table.TableAccessor;
import app.sdk.net.HttpConnector;

/**
 * Base of the certificate storages: a table of certificates, a key-sync client and the key
 * records the key tasks need.
 */
public abstract class CertStorage<A, B> extends BaseStorage {
    public KeyRecord keyRecord;
    public BaseRecord selfContact;
    /** Kept in the files directory, so a stored certificate name survives a restart. */
    public KeyValueStore keyValueStore;

    public CertStorage(Context context, SecDatabaseHelper databaseHelper, HttpConnector.HeaderProvider headerProvider) {
        super(context, databaseHelper, headerProvider);
        // Reads the context field set up by the superclass constructor, which has already returned
        // at this point.
        keyValueStore = new KeyValueStore(FileCache.getInstance(this.context.getFilesDir()));
    }

    public abstract TableAccessor<Object> createDatabase(SecDatabaseHelper databaseHelper);

    public abstract SyncKeyRequest createFileStore(Context context, HttpConnector.HeaderProvider headerProvider);

    @Override
    public void initDatabase(SecDatabaseHelper databaseHelper) {
        // The accessor returned here is dropped; each subclass keeps it in its own typed field
        // instead.
        createDatabase(databaseHelper);
    }

    @Override
    public void initFileStore(Context context, HttpConnector.HeaderProvider headerProvider) {
        createFileStore(context, headerProvider);
    }

    @Override
    public void initStorage() {
        keyRecord = new KeyRecord();
        selfContact = new ExtendedRecord();
    }

    public static final class KeyValueStore {
        public final FileCache cache;

        public KeyValueStore(FileCache cache) {
            this.cache = cache;
        }

        public String get(String key) {
            return cache.readString(key);
        }

        public void put(String key, String value) {
            cache.writeString(key, value);
        }
    }
}
