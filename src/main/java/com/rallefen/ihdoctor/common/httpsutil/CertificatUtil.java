/*
 * Loads a client key store and a trust store from the app's assets and turns them into JSSE key
 * and trust managers for a TLS setup. The constructor stores the Context in a static field, so it
 * must run before any load, and the last instance created decides whose assets are read.
 * getKeyManager and getTrustManager wrap the create methods and fold every failure into an empty
 * array. AliasKeyManager is a key manager pinned to a single alias.
 */
package com.rallefen.ihdoctor.common.httpsutil;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

/**
 * 证书加载工具类
 */
public class CertificatUtil {
    /**
     * Names the assets subfolder that both stores are read from; with the value "local", the key
     * store path becomes "local/client.p12". It is static, so the setter on any instance changes
     * it for all instances.
     */
    public static volatile String keyStore = "local";
    /**
     * The same password opens both the PKCS12 key store and the BKS trust store.
     */
    public static volatile String keyStorePassword = "KEYSTORE_PASSWORD";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    private static final String KEY_STORE_TYPE_BKS = "bks";
    private static final String keyStoreFileName = "client.p12";
    private static final String trustStoreFileName = "truststore.bks";
    private static final String alias = null;
    /**
     * Shared by all instances; it is null until a constructor runs, and any load before that
     * throws NullPointerException at the assets lookup.
     */
    private static Context pContext;

    public CertificatUtil(Context context) {
        pContext = context;
    }

    public void setKeyStore(String keyStore) {
        this.keyStore = keyStore;
    }

    public void setKeyStorePwd(String keyStorePwd) {
        this.keyStorePassword = keyStorePwd;
    }

    public KeyManager[] createKeyManagers(String filename, String keyStorePassword,
                                          String alias) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Uses the static keyStore folder name; the local variable declared on the next line
        // shadows it only from there on.
        InputStream in = pContext.getResources().getAssets().open(keyStore + "/" + filename);
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
        keyStore.load(in, keyStorePassword.toCharArray());
        KeyManager[] keyManagers;
        // With an alias, only that entry is offered, through AliasKeyManager; otherwise the
        // platform's default key manager factory serves every key in the store, opened with the
        // same password.
        if (alias != null) {
            keyManagers = new KeyManager[]{new AliasKeyManager(keyStore, alias, keyStorePassword)};
        } else {
            KeyManagerFactory factory = KeyManagerFactory
                    .getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore, keyStorePassword.toCharArray());
            keyManagers = factory.getKeyManagers();
        }
        return keyManagers;
    }

    public TrustManager[] createTrustManagers(String filename,
                                              String keystorePassword) throws IOException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        InputStream in = pContext.getResources().getAssets().open(keyStore + "/" + filename);
        KeyStore trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
        trustStore.load(in, keystorePassword.toCharArray());
        TrustManagerFactory factory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Every certificate entry in the store becomes a trust anchor for the returned managers.
        factory.init(trustStore);
        return factory.getTrustManagers();
    }

    /**
     * Answers every alias question with the one alias it was given, whatever key type or issuers
     * are asked for.
     */
    public class AliasKeyManager implements X509KeyManager {
        private KeyStore _ks;
        private String _alias;
        private String _password;

        public AliasKeyManager(KeyStore ks, String alias, String password) {
            _ks = ks;
            _alias = alias;
            _password = password;
        }

        @Override
        public String chooseClientAlias(String[] keyTypes, Principal[] issuers,
                                        Socket socket) {
            return _alias;
        }

        @Override
        public String chooseServerAlias(String keyType, Principal[] issuers,
                                        Socket socket) {
            return _alias;
        }

        @Override
        public X509Certificate[] getCertificateChain(String alias) {
            try {
                // For an unknown alias the store returns null, which is turned into an exception
                // and caught, so the method returns null.
                Certificate[] certificates = _ks.getCertificateChain(alias);
                if (certificates == null) {
                    throw new FileNotFoundException("no certificate found for alias:" + alias);
                }
                X509Certificate[] x509 = new X509Certificate[certificates.length];
                // arraycopy throws ArrayStoreException if an entry is not an X509Certificate; the
                // catch turns that into null as well.
                System.arraycopy(certificates, 0, x509, 0, certificates.length);
                return x509;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return new String[]{_alias};
        }

        @Override
        public PrivateKey getPrivateKey(String alias) {
            try {
                // A null password is passed on as a null char array; a wrong password or an entry
                // that is not a private key leads to null through the catch.
                return (PrivateKey) _ks.getKey(alias, _password == null ? null : _password.toCharArray());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return new String[]{_alias};
        }
    }

    public KeyManager[] getKeyManager() {
        // Starts as an empty array, so a failure returns zero key managers rather than null; the
        // error is only printed.
        KeyManager[] result = new KeyManager[0];
        try {
            result = createKeyManagers(keyStoreFileName, keyStorePassword, alias);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }
        return result;
    }

    public TrustManager[] getTrustManager() {
        // Likewise returns an empty array on failure, never null.
        TrustManager[] result = new TrustManager[0];
        try {
            result = createTrustManagers(trustStoreFileName,
                    keyStorePassword);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
