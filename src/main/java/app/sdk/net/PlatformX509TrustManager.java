/*
 * An X509 trust manager that sends each call to the platform default, looked up afresh by
 * platformTrustManager. Client checks, server checks and accepted issuers therefore follow the
 * system trust store. Lombok's SneakyThrows lets the checked exceptions from the lookup and the
 * checks leave methods that do not declare them.
 */
package app.sdk.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import lombok.SneakyThrows;

public class PlatformX509TrustManager implements X509TrustManager {

    @SneakyThrows
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        // A CertificateException from the platform manager rejects the client chain, just as on
        // the server side.
        platformTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @SneakyThrows
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        // A rejection by the platform manager propagates as CertificateException through
        // SneakyThrows and fails the handshake.
        platformTrustManager().checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Builds a new factory here too, so each call reads the trust store as it is at that
        // moment.
        return platformTrustManager().getAcceptedIssuers();
    }

    /**
     * Rebuilds the default trust manager from the system store (null KeyStore) on every call and
     * returns the first X509 one.
     */
    @SneakyThrows
    private static X509TrustManager platformTrustManager() {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        // Reached only when the platform offers no X509 trust manager.
        throw new KeyStoreException("No X509TrustManager available");
    }
}
