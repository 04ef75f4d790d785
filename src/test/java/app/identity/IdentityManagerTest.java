/*
 * Checks IdentityManager under Robolectric with a server address on loopback port 9, where nothing
 * listens, and one retry, so every remote call fails quickly. The first test runs a status check
 * that ends false and then expects a later server task to fail with the not-ready message. The
 * second writes a certificate name into the manager's store, clears the shared file cache and
 * builds a second manager. It then checks that the second manager still finds the name for that id
 * and not for another.
 */
package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import com.szca.mobile.ss.model.err.SzcaSdkException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.FileCache;

@RunWith(RobolectricTestRunner.class)
public class IdentityManagerTest {

    /**
     * Every test builds its manager here, so the unreachable server address and the single retry
     * apply to every call in this class.
     */
    private static IdentityManager manager(Context context) {
        IdentityManager.Settings settings = new IdentityManager.Settings();
        settings.context = context;
        settings.serverName = "http://127.0.0.1:9/ss-api";
        settings.appKey = "/CN=%s/";
        settings.maxRetries = 1;
        return new IdentityManager(settings, new ServiceOptions());
    }

    @Test
    public void serverTaskEndsNotReadyAfterTheLicenceRefusal() {
        Context context = RuntimeEnvironment.getApplication();
        IdentityManager sdk = manager(context);
        // The status check must run first: its failure is what leaves the SDK not ready for the
        // random number task that follows.
        assertEquals(Boolean.FALSE, sdk.runAsync(new StatusCheckTask(sdk, "licence")).await());
        try {
            sdk.runAsync(new RandomNumberTask(sdk)).await();
            fail("random number without a ready SDK");
        } catch (SzcaSdkException e) {
            // The expected message comes from the app's string resources, so changing that
            // resource text or the error path for a not-ready SDK breaks this assertion.
            assertEquals(context.getString(com.rallefen.eydoctor.R.string.sdk_error_msg_672004), e.getMessage());
        }
    }

    @Test
    public void hasCertCheckReadsTheStoredNameAfterARestart() {
        Context context = RuntimeEnvironment.getApplication();
        IdentityManager sdk = manager(context);
        assertEquals(Boolean.FALSE, sdk.runAsync(new CertNameExistsTask(sdk, "42")).await());
        // Writes the key directly into the certificate store's key-value store, named by the
        // prefix plus the id "42", without running any task.
        sdk.certStore.keyValueStore.put("DEFAULT_INDIVIDUAL_CERT_NAME_42", "42");

        // If the instances were not cleared, the second manager could be given the first one's
        // in-memory data, and the test would not show that the name is read back from storage.
        FileCache.instances.clear(); // a new process reads the files again
        IdentityManager restarted = manager(context);
        assertEquals(Boolean.TRUE, restarted.runAsync(new CertNameExistsTask(restarted, "42")).await());
        // Id "7" was never stored, so the check is false, which shows the lookup depends on the
        // id.
        assertFalse((Boolean) restarted.runAsync(new CertNameExistsTask(restarted, "7")).await());
    }
}
