/*
 * Robolectric tests for RequestUtils and HttpsUtils. setUp stores a token and user id in AppPrefs
 * and starts a JDK HttpServer on a free loopback port. Its /ok path records the method, raw query,
 * authorization and authLoginId headers and body into seen, then answers with success JSON; /fail
 * answers 500. Each request test passes a Recorder, which logs the order of callbacks and waits
 * for onFinish while idling the main looper. The last test builds throwaway keystores with
 * keytool. It checks that the SSL factory accepts a server the system trust store trusts even when
 * the helper supplies trust managers of its own.
 */
package com.rallefen.ihdoctor.common.httpsutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.bean.PrescriptionBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import app.doctor.core.base.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestUtilsTest {
    private HttpServer server;
    private String base;
    /**
     * The server's handler thread fills this list; the test reads it only after the callback has
     * finished.
     */
    private final List<String> seen = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Set before the token and user id are stored, so they are written to and read from the
        // preferences named test.
        AppPrefs.prefsName = "test";
        AppPrefs.setToken(context, "tok-1");
        AppPrefs.setUserId(context, "login-9");
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + ex.getRequestHeaders().getFirst("authorization") + " " + ex.getRequestHeaders().getFirst("authLoginId")
                    + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The body has PrescriptionBean's shape, so the Recorder can read data.processStatus,
            // which is 0 here.
            byte[] body = "{\"code\":\"success\",\"data\":{\"processStatus\":0,\"processErrorStr\":\"\"}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", ex -> {
            // A length of -1 means the 500 is sent with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getSendsHeadersAndParamsAndParsesTheBean() throws Exception {
        ParamsBuild params = new ParamsBuild(context, base + "/ok");
        params.addStr("limit", "15");
        Recorder cb = new Recorder();
        RequestUtils.getInstance(context).get(params, cb);
        cb.await();

        // The recorded line is method, query, token, login id and body. A GET carries the params
        // in the query and the AppPrefs values as headers, and its body is empty, which leaves the
        // trailing space.
        assertEquals("GET limit=15 tok-1 login-9 ", seen.get(0));
        assertEquals("start success:0 finish", cb.log.toString().trim());
    }

    @Test
    public void postStringSendsTheParamsAsJson() throws Exception {
        ParamsBuild params = new ParamsBuild(context, base + "/ok");
        params.addStr("prescrRecId", "7");
        Recorder cb = new Recorder();
        RequestUtils.getInstance(context).postString(params, cb);
        cb.await();

        // For postString the raw query is null and the params arrive as a JSON object in the body.
        assertEquals("POST null tok-1 login-9 {\"prescrRecId\":\"7\"}", seen.get(0));
        assertEquals("start success:0 finish", cb.log.toString().trim());
    }

    @Test
    public void httpFailureGoesToOnErrorThenFinish() throws Exception {
        Recorder cb = new Recorder();
        RequestUtils.getInstance(context).put(new ParamsBuild(context, base + "/fail"), cb);
        cb.await();

        // On a 500, onSuccess is skipped and onFinish still runs after onError. The regex has no
        // wildcards, so it must match the log exactly.
        assertTrue(cb.log.toString(), cb.log.toString().matches("start error finish "));
    }

    @Test
    public void withoutNetworkOnlyOnNoNetworkRunsAndToasts() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, RequestUtils stops before sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder cb = new Recorder() {
            @Override
            public void onNoNetwork() {
                log.append("nonetwork ");
                super.onNoNetwork();
            }
        };
        RequestUtils.getInstance(context).get(new ParamsBuild(context, base + "/ok"), cb);
        // The toast is posted, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the overridden onNoNetwork wrote to the log, so neither onStart nor onFinish ran;
        // the empty seen list shows nothing reached the server.
        assertEquals("nonetwork ", cb.log.toString());
        assertTrue(seen.isEmpty());
        assertEquals(context.getString(R.string.com_onnonetwork), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withItsOwnTrustManagersTheFactoryStillTrustsTheSystemStore() throws Exception {
        File dir = Files.createTempDirectory("tls").toFile();
        // The server's certificate is in the system store; the helper's own store holds another.
        File system = keyPair(dir, "system");
        KeyStore bundled = load(keyPair(dir, "bundled"));
        // These properties point the JVM's default trust managers at the system keystore. The
        // previous values are kept so that finally can restore or clear each one.
        String[] names = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
        String[] old = new String[names.length];
        String[] values = {system.getPath(), "changeit", "PKCS12"};
        for (int i = 0; i < names.length; i++) {
            // setProperty returns the previous value, or null if there was none.
            old[i] = System.setProperty(names[i], values[i]);
        }
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers built from the bundled store alone would reject the server's
            // certificate. A successful handshake therefore shows that the factory also consults
            // the system store.
            tmf.init(bundled);
            TrustManager[] own = tmf.getTrustManagers();
            // This CertificatUtil returns the bundled trust managers and an empty key manager
            // array, so the client presents no certificate of its own.
            CertificatUtil ct = new CertificatUtil(context) {
                @Override
                public TrustManager[] getTrustManager() {
                    return own;
                }

                @Override
                public KeyManager[] getKeyManager() {
                    return new KeyManager[0];
                }
            };
            HttpsUtils.SSLParams params = HttpsUtils.getSslSocketFactory(ct);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The server uses the system key pair, so it presents the certificate that only the
            // system store trusts.
            kmf.init(load(system), "changeit".toCharArray());
            SSLContext serverContext = SSLContext.getInstance("TLS");
            // Null trust managers and a null random mean defaults; the server does not ask for a
            // client certificate.
            serverContext.init(kmf.getKeyManagers(), null, null);
            try (SSLServerSocket listener = (SSLServerSocket) serverContext.getServerSocketFactory()
                    .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                Thread serverThread = new Thread(() -> {
                    try (SSLSocket accepted = (SSLSocket) listener.accept()) {
                        // The single byte, 7, travels over TLS and is read back by the client,
                        // which proves the connection carries data and not just a handshake.
                        accepted.getOutputStream().write(7);
                        accepted.getOutputStream().flush();
                    } catch (IOException ignored) {
                    }
                });
                serverThread.start();
                try (SSLSocket socket = (SSLSocket) params.sSLSocketFactory.createSocket("127.0.0.1", listener.getLocalPort())) {
                    // startHandshake throws if the client rejects the certificate, which fails the
                    // test.
                    socket.startHandshake();
                    assertEquals(7, socket.getInputStream().read());
                }
                // The join is bounded so a stuck server thread cannot hang the test.
                serverThread.join(5000);
            }
        } finally {
            for (int i = 0; i < names.length; i++) {
                if (old[i] == null) {
                    System.clearProperty(names[i]);
                } else {
                    System.setProperty(names[i], old[i]);
                }
            }
        }
    }

    private static File keyPair(File dir, String name) throws Exception {
        File store = new File(dir, name + ".p12");
        // Runs the JDK's keytool to make a self-signed EC key pair in a PKCS12 store, valid for 2
        // days, with the same password load uses. Output is merged and drained so the process
        // cannot block on a full pipe.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", name, "-keyalg", "EC", "-dname", "CN=" + name, "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        // A non-zero exit means keytool failed, and the test stops here.
        assertEquals(0, keytool.waitFor());
        return store;
    }

    private static KeyStore load(File file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, "changeit".toCharArray());
        }
        return store;
    }

    /**
     * A callback that appends each call to log in order, so a test can assert the exact sequence;
     * onFinish also sets done.
     */
    static class Recorder extends RequestUtils.CallBack<PrescriptionBean> {
        final StringBuilder log = new StringBuilder();
        boolean done;

        Recorder() {
            super(PrescriptionBean.class, RuntimeEnvironment.getApplication());
        }

        @Override
        public void onStart() {
            log.append("start ");
        }

        @Override
        public void onSuccess(PrescriptionBean bean) {
            // Logging the parsed processStatus shows the reply really was parsed into the bean.
            log.append("success:").append(bean.getData().getProcessStatus()).append(' ');
        }

        @Override
        public void onError(String error) {
            log.append("error ");
        }

        @Override
        public void onFinish() {
            log.append("finish ");
            done = true;
        }

        /**
         * Polls up to 250 times at 20 ms, about 5 s, idling the main looper each time so callbacks
         * posted to it can run. On timeout it returns quietly and leaves the failure to the
         * assertions.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 250 && !done; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
