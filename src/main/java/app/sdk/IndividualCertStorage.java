/*
 * Certificate storage for one person. It uses IndividualCertTable for rows and SynergyKeyRequest
 * for key sync, each created by a factory method and kept in a typed field that CertificateTask
 * reads directly. An instance initializer adds a FileCache over the files directory.
 */
package app.sdk;

import android.content.Context;

import app.cache.FileCache;
import app.network.SyncKeyRequest;
import app.network.SynergyKeyRequest;
import app.sdk.database.SecDatabaseHelper;
import app.sdk.database.table.IndividualCertTable;
import app.sdk.database.table.TableAccessor;
import app.sdk.net.HttpConnector;

/**
 * Individual certificate storage, which also keeps a file cache in the app files directory.
 */
public final class IndividualCertStorage extends CertStorage<Object, Object> {
    public IndividualCertTable database;
    public SynergyKeyRequest fileStore;

    public DatabaseStorage keyStore;
    public FileCache fileCache;

    public IndividualCertStorage(Context context, SecDatabaseHelper databaseHelper, HttpConnector.HeaderProvider headerProvider){
        super(context, databaseHelper, headerProvider);
    }

    @Override
    public TableAccessor<Object> createDatabase(SecDatabaseHelper databaseHelper){
        return (this.database = new IndividualCertTable(databaseHelper.getWritableDatabase()));
    }

    @Override
    public SyncKeyRequest createFileStore(Context context, HttpConnector.HeaderProvider headerProvider){
        // CertificateTask calls requestPublicKey on this field, so createFileStore must have run
        // before a certificate task starts.
        return this.fileStore = new SynergyKeyRequest(context, headerProvider);
    }

    {
        // Runs only after the superclass constructor returns, and relies on that constructor
        // having set context.
        this.fileCache = FileCache.getInstance(
                this.context.getFilesDir()
        );
    }
}
