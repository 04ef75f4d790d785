/*
 * Builds the TLS socket factory and trust manager for HTTPS calls from the stores that
 * CertificatUtil loads. getSslSocketFactory combines the bundled key managers with a
 * MyTrustManager, which asks the system trust store first and then the bundled one. It returns
 * both in SSLParams so they can be handed on together. Checked security exceptions surface as
 * AssertionError, so a failure ends the call instead of yielding a half-built result.
 */
package com.rallefen.ihdoctor.common.httpsutil;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    /**
     * Returns the first X509 trust manager in array order, or null when the array is empty or
     * holds none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    private static X509TrustManager platformTrustManager()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's installed CA certificates.
        factory.init((KeyStore) null);
        return chooseTrustManager(factory.getTrustManagers());
    }

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(CertificatUtil ct) {
        SSLParams sslParams = new SSLParams();

        try {
            // Both loads catch their own errors, so failures there never reach the catch blocks
            // below.
            TrustManager[] trustManagers = ct.getTrustManager();
            KeyManager[] keyManagers = ct.getKeyManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            if (trustManagers != null) {
                trustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            } else {
                trustManager = platformTrustManager();
            }

            // Only the single chosen trust manager is installed, so every server check goes
            // through it.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, new SecureRandom());
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            // Returns the same object the factory was built with, for callers that must pass a
            // matching trust manager alongside the factory.
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Accepts every certificate chain without checking it.
     */
    public static class UnSafeTrustManager implements X509TrustManager {
        /**
         * The constructor is private, so only HttpsUtils itself can create instances.
         */
        private UnSafeTrustManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }

    }

    public static class MyTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        /**
         * Fetches the system trust manager once, at construction; the caller supplies the bundled
         * one.
         */
        public MyTrustManager(X509TrustManager localTrustManager)
                throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            defaultTrustManager = chooseTrustManager(factory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // fall back to the bundled trust store when the system one rejects the chain
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                // If the bundled store rejects the chain as well, its CertificateException
                // propagates and the handshake fails.
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Advertises no accepted issuers to the peer.
            return new X509Certificate[]{};
        }

    }
}
