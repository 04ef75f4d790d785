/*
 * Performs one blocking HTTP POST: it URL-encodes the params as a UTF-8 form body, opens the
 * connection from the client's HttpConnector (with its SSL socket factory and hostname verifier
 * for https), sets timeouts and headers, writes the body, reads the whole response and parses it
 * as JSON into the requested type with the client's Gson. Non-2xx status, I/O failures and bad
 * JSON become SDK exceptions with distinct codes.
 */
package app.network;

import app.util.AppHelper;

import app.sdk.net.HttpConnector;

import com.google.gson.JsonSyntaxException;
import com.szca.mobile.ss.model.err.SzcaSdkException;
import com.szca.mobile.ss.network.HttpContentType;
import com.szca.mobile.ss.network.HttpHeaderField;
import com.szca.mobile.ss.network.HttpRequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

// 以表单方式提交 POST 请求，并把 JSON 响应解析为指定类型
public final class FormPostTask implements Callable {
    private final ApiClient client;
    private final String url;
    private final Map params;
    /**
     * Caller's extra headers; may be null, and when not null this map itself is modified in call.
     */
    private final Map headers;
    /**
     * Used as both connect and read timeout, in milliseconds.
     */
    private final int timeoutMillis;
    private final Type responseType;

    public FormPostTask(ApiClient client, String url, Map params, Map headers,
            int timeoutMillis, Type responseType) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.timeoutMillis = timeoutMillis;
        this.responseType = responseType;
    }

    @Override
    public Object call() throws SzcaSdkException {
        HttpConnector connector = this.client.connection;
        Objects.requireNonNull(connector);
        Map headers = this.headers;
        if (headers == null) {
            headers = new HashMap<>();
        }
        HttpHeaderField contentType = HttpHeaderField.CONTENT_TYPE;
        // Any caller Content-Type is dropped so the body is sent as form data, unless the header
        // provider adds its own below.
        headers.remove(contentType.getField());
        headers.put(contentType.getField(), HttpContentType.FORM.getType());
        String body;
        // Builds key=value& pairs, each side URL-encoded as UTF-8; for params {a:"x y"} the
        // builder holds "a=x+y&" and the trim below leaves "a=x+y". Null or empty params give an
        // empty body.
        if (this.params != null && !this.params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
                try {
                    builder.append(URLEncoder.encode((String) entry.getKey(), StandardCharsets.UTF_8.name()));
                    builder.append("=");
                    builder.append(URLEncoder.encode((String) entry.getValue(), StandardCharsets.UTF_8.name()));
                    builder.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // 去掉末尾多余的 "&"
            body = builder.substring(0, builder.length() - 1);
        } else {
            body = "";
        }
        HttpRequestMethod method = HttpRequestMethod.POST;
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection;
        // https URLs get the connector's SSL socket factory and hostname verifier; other URLs use
        // the connection as opened.
        if (connector.isHttps(this.url)) {
            if (!connector.isHttps(this.url)) {
                throw new IllegalArgumentException("url must start with 'https' or 'HTTPS'");
            }
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connector.openConnection(this.url);
            connection = httpsConnection;
            httpsConnection.setSSLSocketFactory(connector.sslSocketFactory);
            httpsConnection.setHostnameVerifier(connector.hostnameVerifier);
        } else {
            connection = connector.openConnection(this.url);
        }
        connection.setConnectTimeout(this.timeoutMillis);
        connection.setReadTimeout(this.timeoutMillis);
        try {
            connection.setRequestMethod(method.getMethod());
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        HttpConnector.HeaderProvider headerProvider = connector.headerProvider;
        // Provider headers are merged after the Content-Type setup, so a provider key overwrites
        // the same caller or Content-Type key.
        if (headerProvider != null) {
            Map<String, String> extraHeaders = headerProvider.getHeaders();
            if (extraHeaders != null && !extraHeaders.isEmpty()) {
                headers.putAll(extraHeaders);
            }
        }
        if (!headers.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }
        if (method == HttpRequestMethod.POST) {
            HttpHeaderField contentTypeField = HttpHeaderField.CONTENT_TYPE;
            if (!headers.containsKey(contentTypeField.getField())) {
                connection.setRequestProperty(contentTypeField.getField(), HttpContentType.JSON.getType());
            }
            // Both flags are set before connect so the body can be written and the response read.
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream responseStream = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        byte[] responseBytes;
        try {
            connection.connect();
            // Body bytes are written and flushed before getResponseCode, which sends the request
            // and waits for the status.
            if (method == HttpRequestMethod.POST && bytes != null) {
                outputStream = connection.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
            }
            int responseCode = connection.getResponseCode();
            // Only 2xx is success; a 404, for example, becomes error 671010 with the status
            // formatted into its message.
            if (!(responseCode >= 200 && responseCode < 300)) {
                throw new SzcaSdkException(671010,
                        String.format(AppHelper.sdkErrorMessage(connector.context, 671010), responseCode));
            }
            inputStream = connection.getInputStream();
            responseStream = new ByteArrayOutputStream();
            // Reads 1024-byte chunks until read returns -1 or 0, collecting the whole body in
            // memory.
            while (true) {
                int read = inputStream.read(buffer, 0, 1024);
                if (read <= 0) {
                    break;
                }
                responseStream.write(buffer, 0, read);
            }
            responseBytes = responseStream.toByteArray();
            connection.getHeaderFields();
        } catch (SzcaSdkException e) {
            throw e;
        } catch (Exception e) {
            // 其余异常统一转换为网络错误
            throw AppHelper.sdkException(connector.context, 671004);
        } finally {
            // Streams are closed and the connection disconnected whether the request succeeded or
            // failed; a close failure is only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            connection.disconnect();
        }
        try {
            // A body Gson rejects with JsonSyntaxException becomes error 671008, using the
            // client's context for the message.
            return this.client.gson.fromJson(new String(responseBytes, StandardCharsets.UTF_8), this.responseType);
        } catch (JsonSyntaxException e) {
            throw AppHelper.sdkException(this.client.context, 671008);
        }
    }
}
