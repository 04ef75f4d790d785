/*
 * Sends HTTP requests through OkHttpUtils from one shared instance: get, post and put all go
 * through send, which checks the network, applies the ParamsBuild's url, headers and params, and
 * runs the request with an adapter from CallBack.callback(). postString instead serializes the
 * params into a JSON body, and getFile streams the reply into a file through a FileCallBack
 * adapter. The adapters turn library events into CallBack or FCallBack methods. With no network
 * only onNoNetwork runs, never onStart or onFinish.
 */
package com.rallefen.ihdoctor.common.httpsutil;

import android.content.Context;
import app.util.AppHelper;

import com.google.gson.Gson;
import com.rallefen.eydoctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 网络请求: sends a ParamsBuild (url, headers, params, files) and reports to a CallBack on the main thread.
 */
public class RequestUtils {
    private static final RequestUtils instance = new RequestUtils();
    /**
     * One Gson both builds postString bodies and parses every CallBack reply.
     */
    private static final Gson GSON = new Gson();

    /**
     * The context argument is ignored; every caller gets the same eagerly created instance.
     */
    public static RequestUtils getInstance(Context context) {
        return instance;
    }

    public void get(ParamsBuild params, CallBack callBack) {
        send(OkHttpUtils.get(), params, callBack);
    }

    /** Form post; multipart when files were added. */
    public void post(ParamsBuild params, CallBack callBack) {
        OkHttpRequestBuilder builder = OkHttpUtils.post();
        // Each file becomes a part under its map key, with the file's own name as the upload name;
        // an empty map adds no parts and leaves a plain form post.
        for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
            builder.addFile(e.getKey(), e.getValue().getName(), e.getValue());
        }
        send(builder, params, callBack);
    }

    /** The params as a JSON object body. */
    public void postString(ParamsBuild params, CallBack callBack) {
        // postString checks the network itself because it does not go through send.
        if (noNetwork(callBack)) return;
        // The params are copied into a HashMap, so JSON key order follows hashing; values stay
        // strings, so page "2" is sent as "2", not 2.
        Map<String, String> json = new HashMap<>(params.getParams());
        OkHttpUtils.postString().url(params.getUrl()).headers(params.getHeaders())
                .content(GSON.toJson(json)).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(callBack.callback());
    }

    public void put(ParamsBuild params, CallBack callBack) {
        send(OkHttpUtils.put(), params, callBack);
    }

    /** Downloads into the FCallBack's directory and file name. */
    public void getFile(ParamsBuild params, final FCallBack callBack) {
        // Without a network the method returns before onStart, so onFinish never runs either.
        if (!AppHelper.isNetworkConnected(callBack.context)) {
            callBack.onNoNetwork();
            return;
        }
        OkHttpUtils.get().url(params.getUrl()).headers(params.getHeaders()).params(params.getParams()).build()
                .execute(new FileCallBack(callBack.destDir, callBack.destFileName) {
                    @Override
                    public void onBefore(Request request, int id) {
                        callBack.onStart();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callBack.onLoading(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onAfter(int id) {
                        callBack.onFinish();
                    }
                });
    }

    private void send(OkHttpRequestBuilder builder, ParamsBuild params, CallBack callBack) {
        if (noNetwork(callBack)) return;
        builder.url(params.getUrl()).headers(params.getHeaders()).params(params.getParams()).build()
                .execute(callBack.callback());
    }

    /**
     * Returns true after calling onNoNetwork, so callers only have to return.
     */
    private boolean noNetwork(CallBack callBack) {
        if (AppHelper.isNetworkConnected(callBack.context)) return false;
        callBack.onNoNetwork();
        return true;
    }

    /**
     * Result of a request: onStart, then onSuccess with the body parsed into the class (or onError), then onFinish.
     * Without a network only onNoNetwork runs.
     */
    public static abstract class CallBack<T> {
        /**
         * This is the Gson target type; onSuccess gets the parsed object through an unchecked cast
         * to T, so clazz must match T.
         */
        protected final Class<?> clazz;
        protected final Context context;

        public CallBack(Class<?> clazz, Context context) {
            this.clazz = clazz;
            this.context = context;
        }

        public void onStart() {
        }

        public abstract void onSuccess(T t);

        /**
         * By default the message is shown as a toast; subclasses override this to handle errors
         * another way.
         */
        public void onError(String error) {
            AppHelper.showToast(context, error);
        }

        public void onNoNetwork() {
            AppHelper.showToast(context, R.string.com_onnonetwork);
        }

        public void onFinish() {
        }

        /** Upload progress, 0..1. */
        public void onLoading(float progress, long total, int id) {
        }

        /**
         * Builds a fresh adapter for each request; all of them share this CallBack's clazz and
         * context.
         */
        GenericsCallback callback() {
            return new GenericsCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    onStart();
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    onLoading(progress, total, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The qualifier is needed because, inside the adapter, an unqualified onError
                    // names the adapter's own onError methods, not CallBack's.
                    CallBack.this.onError(e.getMessage());
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onResponse(String response, int id) {
                    T bean;
                    try {
                        // A malformed body throws here and goes to onError, and the return skips
                        // onSuccess. An empty body parses to null and is reported as "empty
                        // response". A body of "{}" gives a bean with default fields and reaches
                        // onSuccess.
                        bean = (T) GSON.fromJson(response, clazz);
                    } catch (Exception e) {
                        CallBack.this.onError(e.getMessage());
                        return;
                    }
                    if (bean == null) {
                        CallBack.this.onError("empty response");
                    } else {
                        onSuccess(bean);
                    }
                }

                @Override
                public void onAfter(int id) {
                    // onFinish follows both success and error, so cleanup such as dismissing a
                    // dialog belongs here.
                    onFinish();
                }
            };
        }
    }

    /** Result of a download: onStart, onLoading (progress 0..1), onSuccess with the saved file or onError, onFinish. */
    public static abstract class FCallBack {
        protected final Context context;
        final String destDir;
        final String destFileName;

        public FCallBack(Context context, String destDir, String destFileName) {
            this.context = context;
            this.destDir = destDir;
            this.destFileName = destFileName;
        }

        public void onStart() {
        }

        public void onLoading(float progress, long total, int id) {
        }

        public abstract void onSuccess(File file);

        public void onError(String error) {
            AppHelper.showToast(context, error);
        }

        public void onNoNetwork() {
            AppHelper.showToast(context, R.string.com_onnonetwork);
        }

        public void onFinish() {
        }
    }
}
