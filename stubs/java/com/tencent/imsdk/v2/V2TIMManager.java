// Stand-in for Tencent IM SDK v2 V2TIMManager: session through the backend's /im relay (login, logout, polling for messages).
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class V2TIMManager {
    static final int ERR_NETWORK = -1;
    static final int ERR_SIG_EXPIRED = -2;
    static final int ERR_REFUSED = -3;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();

    final Handler main = new Handler(Looper.getMainLooper());
    final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-worker");
        t.setDaemon(true);
        return t;
    });
    private final OkHttpClient http = new OkHttpClient();
    private String baseUrl = "http://127.0.0.1:18080";
    private V2TIMSDKListener sdkListener;
    private volatile String loginUser;
    private Thread poller;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    /** The relay lives on the app's own API server: string resource ipHttps. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // sdkAppID and config are ignored and true is always returned; the IM SDK starts under
        // sdkAppID and connects to Tencent's servers, while this one only picks the relay's base
        // URL.
        sdkListener = listener;
        int id = context.getResources().getIdentifier("ipHttps", "string", context.getPackageName());
        if (id == 0) id = context.getResources().getIdentifier("ipHttps", "string", "com.rallefen.eydoctor");
        if (id != 0) baseUrl = context.getString(id).replaceAll("/+$", "");
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        // Login succeeds only when the relay answers code success; the user then becomes loginUser
        // and polling starts before onSuccess is posted, and failures use these negative codes
        // rather than the IM SDK's own error codes.
        worker.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("user", userID);
            body.addProperty("userSig", userSig);
            try {
                String code = post("/im/login", body).get("code").getAsString();
                if ("success".equals(code)) {
                    startPolling(userID);
                    if (callback != null) main.post(callback::onSuccess);
                } else if (callback != null) {
                    int err = "sigExpired".equals(code) ? ERR_SIG_EXPIRED : ERR_REFUSED;
                    main.post(() -> callback.onError(err, code));
                }
            } catch (Exception e) {
                if (callback != null) main.post(() -> callback.onError(ERR_NETWORK, String.valueOf(e.getMessage())));
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        String user = loginUser;
        stopPolling();
        worker.execute(() -> {
            try {
                if (user != null) {
                    JsonObject body = new JsonObject();
                    body.addProperty("user", user);
                    post("/im/logout", body);
                }
                if (callback != null) main.post(callback::onSuccess);
            } catch (Exception e) {
                if (callback != null) main.post(() -> callback.onError(ERR_NETWORK, String.valueOf(e.getMessage())));
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    private synchronized void startPolling(String user) {
        stopPolling();
        loginUser = user;
        poller = new Thread(() -> poll(user), "im-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private synchronized void stopPolling() {
        loginUser = null;
        if (poller != null) poller.interrupt();
        poller = null;
    }

    /** Asks the relay every second for the user's messages after the last seq seen. */
    private void poll(String user) {
        long after = 0;
        // Messages come only by polling once a second, so they can arrive up to a second late,
        // unlike the IM SDK, which pushes them over its connection.
        while (user.equals(loginUser)) {
            try {
                HttpUrl url = HttpUrl.get(baseUrl + "/im/poll").newBuilder()
                        .addQueryParameter("user", user).addQueryParameter("after", String.valueOf(after)).build();
                JsonObject data = call(new Request.Builder().url(url).build()).getAsJsonObject("data");
                if (data != null && user.equals(loginUser)) {
                    for (com.google.gson.JsonElement e : data.getAsJsonArray("messages")) {
                        V2TIMMessage msg = messageManager.fromRelay(e.getAsJsonObject(), user);
                        after = Math.max(after, msg.seq);
                        main.post(() -> messageManager.deliver(msg));
                    }
                    if (data.has("revoked")) {
                        for (com.google.gson.JsonElement e : data.getAsJsonArray("revoked")) {
                            String id = e.getAsString();
                            main.post(() -> messageManager.deliverRevoked(id));
                        }
                    }
                    boolean kicked = data.has("kicked") && data.get("kicked").getAsBoolean();
                    boolean expired = data.has("sigExpired") && data.get("sigExpired").getAsBoolean();
                    if (kicked || expired) {
                        // Only onKickedOffline and onUserSigExpired reach sdkListener here;
                        // onConnecting, onConnectSuccess and onConnectFailed, which the IM SDK
                        // fires, are never called.
                        stopPolling();
                        V2TIMSDKListener l = sdkListener;
                        if (l != null) main.post(kicked ? l::onKickedOffline : l::onUserSigExpired);
                        return;
                    }
                }
            } catch (Exception e) {
                // the server may be down for a moment: try again on the next round
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    JsonObject post(String path, JsonObject body) throws IOException {
        RequestBody rb = RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString());
        return call(new Request.Builder().url(baseUrl + path).post(rb).build());
    }

    private JsonObject call(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
