/*
 * Hands every hostname and session to HttpsURLConnection's default verifier and returns its answer
 * unchanged.
 */
package app.sdk.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class PlatformHostnameVerifier implements HostnameVerifier {

    /**
     * Defers every check to the platform's default hostname verifier.
     */
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
