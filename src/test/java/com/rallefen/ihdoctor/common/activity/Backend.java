/*
 * Helpers for the common activity tests. login signs a doctor in through the test server with
 * plain HttpURLConnection GETs and keeps the token in a static field. get then sends that token
 * with every request. login also stores the token and user id in AppPrefs, loads
 * MApplication.loginUserInfo and points the ApiPaths file and prescription URLs at the server.
 * patientSends posts through the IM relay, and await idles the main looper until a condition
 * holds.
 */
package com.rallefen.ihdoctor.common.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallefen.ihdoctor.MApplication;
import com.rallefen.ihdoctor.main.bean.LoginUserInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.doctor.core.base.prefs.AppPrefs;
import app.util.ApiPaths;
import stubserver.Server;

/** Starts the backend stand-in from its seed, logs a doctor in by SMS and sets what MApplication and login would set. */
public final class Backend {
    /**
     * Set by login and not cleared here; while it is set, get sends it as the authorization
     * header.
     */
    public static String token;

    public static void login(Context context, String phone) throws Exception {
        com.rallefen.ihdoctor.main.AppTestSupport.server();
        get("/api/dm/base/v1/login-sms?telNo=" + phone);
        JsonObject d = get("/sms/login?phoneNumber=" + phone + "&verificationCode=" + Server.start().smsCode(phone)).getAsJsonObject("data");
        token = d.get("authorization").getAsString();
        AppPrefs.setToken(context, token);
        AppPrefs.setUserId(context, d.get("authLoginId").getAsString());
        // userinfo goes through get, which by this point sends the new token.
        MApplication.loginUserInfo = new Gson().fromJson(get("/api/dm/base/v1/userinfo"), LoginUserInfo.class);
        // ApiPaths fields are static, so these server URLs stay in place for the rest of the
        // process; the %s in two of them is filled with a file id or a prescription id.
        String comp = Server.BASE + "/api/comp", dm = Server.BASE + "/api/dm";
        ApiPaths.fileDownloadUrl = comp + "/file/v1/%s/download";
        ApiPaths.chatFilesUrl = comp + "/chat/v1/files";
        ApiPaths.processPrescriptionUrl = dm + "/prem/ys/v1/process/prescription";
        ApiPaths.cancelPrescriptionUrl = dm + "/prescription/v1/cancel/%s";
    }

    public static JsonObject get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Server.BASE + pathAndQuery).openConnection();
        // The header is sent only once a token exists, so requests made before any login carry
        // none.
        if (token != null) c.setRequestProperty("authorization", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A patient's chat message posted through the IM relay, as the patient's app would. */
    public static String patientSends(String patientIm, String doctorIm, String json) throws Exception {
        // The message JSON is URL-encoded because it travels in the query, and the method returns
        // the msgID from the reply's data.
        return get("/im/send?from=" + patientIm + "&to=" + doctorIm + "&data=" + URLEncoder.encode(json, "utf-8"))
                .getAsJsonObject("data").get("msgID").getAsString();
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 250 rounds of 20 ms, about five seconds, leaving the caller's
        // next assertion to report the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
