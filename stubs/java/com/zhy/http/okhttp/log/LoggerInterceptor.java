// Stand-in for okhttputils' LoggerInterceptor: logs each request and, if asked, the response.
package com.zhy.http.okhttp.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = TextUtils.isEmpty(tag) ? "OkHttpUtils" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        MediaType type = response.body() == null ? null : response.body().contentType();
        // This stub logs only text and JSON bodies, up to 64 KB; okhttputils also logs XML and
        // HTML bodies.
        if (showResponse && type != null && ("text".equals(type.type()) || type.subtype().contains("json"))) {
            Log.d(tag, response.code() + " " + response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
