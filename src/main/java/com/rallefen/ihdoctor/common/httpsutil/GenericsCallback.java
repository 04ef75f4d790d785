/*
 * Turns an HTTP response into its body string. When the pwdSoonExpired header is present, it
 * copies that header and pwdSoonMsg into the JSON body, so the parsed reply carries ReturnBase's
 * password-expiry fields.
 */
package com.rallefen.ihdoctor.common.httpsutil;

import android.text.TextUtils;

import com.zhy.http.okhttp.callback.Callback;

import app.util.Logger;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取是否更改密码
 */
public abstract class GenericsCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        Headers headers = response.headers();
        // A response body string can be read only once, so it is held in rsp and used for both the
        // log and the result.
        String rsp = response.body().string();
        Logger.trace(rsp);
        try {
            if (!TextUtils.isEmpty(headers.get("pwdSoonExpired"))) {
                JSONObject json = new JSONObject(rsp);
                // Boolean.parseBoolean yields true only for "true", ignoring case, so any other
                // header value becomes false.
                json.put("pwdSoonExpired", Boolean.parseBoolean(headers.get("pwdSoonExpired")));
                json.put("pwdSoonMsg", headers.get("pwdSoonMsg"));
                return json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rsp;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }
}
