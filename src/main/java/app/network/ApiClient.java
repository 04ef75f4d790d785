/*
 * Base for server clients: it holds a Gson instance, an HttpConnector with an optional header
 * provider, and the application context. execute runs one form POST on the parallel pool and
 * blocks the caller until the parsed response is ready.
 */
package app.network;

import android.content.Context;

import app.sdk.executor.ParallelTaskExecutor;
import app.sdk.model.FutureResult;
import app.sdk.net.HttpConnector;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class ApiClient {
    public HttpConnector connection;

    public Gson gson;

    public Context context;

    public ApiClient(Context context, HttpConnector.HeaderProvider headerProvider) {
        // Keeps the application context rather than the one passed, so an activity given here is
        // not held.
        this.context = context.getApplicationContext();
        this.gson = new Gson();
        this.connection = new HttpConnector(context);
        this.connection.headerProvider = headerProvider;
    }

    public <T> T execute(String url, Map<String, String> params, Map<String, String> headers, Type responseType, int timeoutMillis) {

        FormPostTask task = new FormPostTask(this,url,params,headers,timeoutMillis,responseType); // 捕获所需参数

        return new FutureResult<T>(ParallelTaskExecutor.Holder.instance.executor.submit(task)).await();
    }


}
