/*
 * Helpers shared by the start and main tests. server starts the stub backend and resets it, signIn
 * logs in over HTTP and stores the token and login id in AppPrefs, and await polls the main
 * looper. signIn sends its request to Server.BASE, so tests call server first.
 */
package com.rallefen.ihdoctor.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.doctor.core.base.prefs.AppPrefs;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Server;

/** The backend stand-in, a signed-in doctor and waiting on the main looper, for the start/main tests. */
public final class AppTestSupport {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "Doctor@123";

    private AppTestSupport() {
    }

    public static Server server() throws Exception {
        // ButterKnife re-enables clicks from a posted runnable; one left pending by an earlier test is gone.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Server s = Server.start();
        // reset runs after start, so every test begins from the stub's initial data whether or not
        // an earlier test started it.
        s.reset();
        return s;
    }

    /** Logs in the way the login screen does and keeps the session where the app keeps it. */
    public static void signIn(Context context) throws Exception {
        // The password is AES-encrypted and Base64-encoded before it goes into the JSON body next
        // to the fixed app, platform, org and terminal fields.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES"));
        String pwd = Base64.getEncoder().encodeToString(cipher.doFinal(PASSWORD.getBytes(StandardCharsets.UTF_8)));
        String body = "{\"appId\":\"1\",\"platform\":\"2\",\"orgId\":\"1162\",\"terminalType\":\"2\",\"username\":\"" + PHONE
                + "\",\"password\":\"" + pwd + "\"}";
        // A blocking OkHttp call on the test thread; the reply's data object holds authorization
        // and authLoginId.
        String json = new OkHttpClient().newCall(new Request.Builder().url(Server.BASE + "/loginCheck/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        com.google.gson.JsonObject data = new com.google.gson.JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data");
        AppPrefs.setToken(context, data.get("authorization").getAsString());
        AppPrefs.setUserId(context, data.get("authLoginId").getAsString());
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), at most ~10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The looper is idled before each check, so work already posted runs first. The loop makes
        // 500 tries at 20 ms, and on timeout it returns false instead of throwing, which leaves
        // the assertion to the caller.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
