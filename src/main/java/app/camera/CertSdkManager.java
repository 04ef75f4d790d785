/*
 * Holds one lazily created IdentityManager and runs its tasks synchronously. The first getInstance
 * call configures the manager from the application context, runs a status check and waits for it.
 * Later calls to recognizeIdCard submit a JPG photo for ID card recognition and block until the
 * result arrives.
 */
package app.camera;

import android.content.Context;

import com.rallefen.ihdoctor.MApplication;
import com.szca.mobile.ss.model.constant.PhotoType;
import com.szca.mobile.ss.model.err.SzcaSdkException;

import app.identity.IdCardRecogTask;
import app.identity.IdentityManager;
import app.identity.ServiceOptions;
import app.identity.StatusCheckTask;
import app.sdk.model.FutureResult;
import app.sdk.model.StringPair;

public class CertSdkManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile CertSdkManager instance;
    public IdentityManager sdk;
    public CertSdkManager() {
        Context context = MApplication.appContext;
        IdentityManager.Settings settings = new IdentityManager.Settings();
        settings.context = context.getApplicationContext();
        settings.serverName = "https://ca-server.example:58081";
        settings.appKey = "/CN=%s/L=Guangzhou/ST=Guangdong/O=www.szca.com/C=CN/";
        settings.maxRetries = 1;
        settings.serverName = "https://ca-server.example:5000/dss/develop/ss-api";
        sdk = new IdentityManager(settings, new ServiceOptions());
        // The status check blocks the constructor until it completes. An SDK failure is only
        // printed, so the instance is still created and stored.
        try {
            sdk.runAsync(new StatusCheckTask(sdk, "88e32cdf094b24230fe6dac612f74bafd466da24c9f6077fd54b312f262394fe2f1b35b4b45cf6daffb55a44da06fd02dbb189c761ea0569c79959717c0fb8640fe642c8634cf1f0e809d7c0b60f3bdacdc51c0233e95e83508ec5424ff503f2d3e7e3d0e4d529b074087ad518186ff4f6a830f6dcb0b74ff0963bc98a5079f9b217cd8dd0da7f69d48688cc6c731037be005dc777e4cd94df59a9bb0cff9aa55483d6038e33d97f9be4799925fb4800afcdfb94cacb5cb741195f67812183c04693323095eec560396b7404211b8f5cc230fc1dcb45f9dff0f2f18452c685c6ade7274748985a3253fc8fd5b5644538451661f0ecc92cb6c92d8ac61b42e1dbafa669900e7b023767976f6c0dead4aba5004cdc056f9c00b143e8847f0e3ab26c8b9f141fdf61331ad9019484e5b9f65802a24b1ff9a7d2a76edb2f7b0b7f7b12fe723e03d777e12417751f9142c602aedf10c490c98187150c4917d65b8ffd1fa698c2a4f6d50192ea967842adf5b48ece4263b5c7a1f64de3336b0dc7b64d64aff4a2faa41a87071d4f84a69076a1d6c2b7ae0410b40245dabbaf517e851ac7942ca7326de8288a158234a90f8d8c15354f75f790ff18364b8b1043845feda37d8128724109dddb3d6d05c4b730de965010867e9fa23ef845cf294d714dcc7c6281dcbc2a1ee8342f25746b8a66ffb00ae31075a5758ddbe74c12d5e1ef3a"))
                        .await();
        } catch (SzcaSdkException e) {
            e.printStackTrace();
        }
    }
    public static CertSdkManager getInstance() {
        if(instance == null) {
            synchronized (CertSdkManager.class) {
                if(instance == null) {
                    instance = new CertSdkManager();
                }
            }
        }
        return instance;
    }
    /**
     * Blocks the caller until recognition finishes and returns the task's result cast to
     * StringPair, or null when await throws SzcaSdkException.
     */
    public StringPair recognizeIdCard(byte[] photo) {
        StringPair idCardInfo = null;
        FutureResult futureResult = sdk.runAsync(new IdCardRecogTask(sdk, photo, PhotoType.JPG));
        try {
            idCardInfo = (StringPair) futureResult.await();
        }catch (SzcaSdkException e){
            e.printStackTrace();
        }finally {
            return idCardInfo;
        }
    }
}
