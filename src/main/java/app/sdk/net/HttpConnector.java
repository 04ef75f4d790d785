/*
 * Prepares HTTP connections for the SDK. The constructor captures the application context, a TLS
 * socket factory and a hostname verifier. openConnection returns a configured but unopened
 * connection and maps any setup IOException to SDK error 671007.
 */
package app.sdk.net;

import android.content.Context;
import app.util.AppHelper;

import com.szca.mobile.ss.model.err.SzcaSdkException;
import com.szca.mobile.ss.network.HttpHeaderField;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpConnector {

    public interface HeaderProvider {

        Map<String, String> getHeaders();
    }

    public Context context;

    public HttpConnector.HeaderProvider headerProvider;

    public SSLSocketFactory sslSocketFactory;

    public HostnameVerifier hostnameVerifier;

    public HttpConnector(Context context) {
        // Keeping the application context instead of the one passed in avoids holding on to a
        // shorter-lived component such as an activity.
        this.context = context.getApplicationContext();

        SSLContext sc = null;

        try {
            SSLContext instance = SSLContext.getInstance("TLS");
            // default trust managers of the platform
            instance.init(null, null, null);
            sc = instance;
        } catch (Exception ignored) {
        }
        sslSocketFactory = sc.getSocketFactory();
        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public final HttpURLConnection openConnection(String urlStr) throws SzcaSdkException {
        HttpURLConnection connection;

        // url.openConnection does not connect yet, and a malformed URL is also an IOException, so
        // it too becomes 671007.
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 30 seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            connection.setRequestProperty(HttpHeaderField.CONNECTION.getField(),"Keep-Alive");
            connection.setRequestProperty(HttpHeaderField.CHARSET.getField(), StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw AppHelper.sdkException(context, 671007);
        }
        return connection;
    }

    public final boolean isHttps(String url) {
        return url.startsWith("https") || url.startsWith("HTTPS");
    }
}
