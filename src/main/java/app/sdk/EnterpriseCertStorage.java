/*
 * Certificate storage for an organization. createDatabase opens EnterpriseCertTable on the
 * writable database and createFileStore makes an OrganSynergyKeyRequest. Each is kept in a typed
 * field as well as returned. initStorage repeats the base class's reset of the two key records.
 */
package app.sdk;

import android.content.Context;

import app.model.ExtendedRecord;
import app.model.KeyRecord;
import app.network.OrganSynergyKeyRequest;
import app.network.SyncKeyRequest;
import app.sdk.database.SecDatabaseHelper;
import app.sdk.database.table.EnterpriseCertTable;
import app.sdk.database.table.TableAccessor;
import app.sdk.net.HttpConnector;

/**
 * Enterprise certificate storage, using EnterpriseCertTable for local rows and
 * OrganSynergyKeyRequest for network key sync.
 */
public final class EnterpriseCertStorage extends CertStorage<Object, Object> {
    /**
     * Null until createDatabase runs; after that it is the same table the factory returned.
     */
    public EnterpriseCertTable database;
    public OrganSynergyKeyRequest fileStore;

    public EnterpriseCertStorage(Context context, SecDatabaseHelper databaseHelper, HttpConnector.HeaderProvider headerProvider){
        super(context, databaseHelper, headerProvider);
    }

    @Override
    public void initStorage(){
        // Sets the records that the key tasks null-check, replacing both with new empty instances.
        keyRecord = new KeyRecord();
        selfContact = new ExtendedRecord();
    }

    @Override
    public TableAccessor<Object> createDatabase(SecDatabaseHelper databaseHelper){
        // Also kept in a typed field, so callers get EnterpriseCertTable without a cast.
        return (this.database = new EnterpriseCertTable(databaseHelper.getWritableDatabase()));
    }

  @Override
  public SyncKeyRequest createFileStore(Context context, HttpConnector.HeaderProvider headerProvider) {
        // Assigned and returned in one expression, like createDatabase, so the typed fileStore
        // field and the caller hold the same instance.
        return (this.fileStore = new OrganSynergyKeyRequest(context, headerProvider));
    }
}
