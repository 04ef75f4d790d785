/*
 * Collects the URL, form values, files and headers for one request, adding the token and user id
 * from AppPrefs as headers at construction. Blank keys or values are dropped silently, and callers
 * read the results back through the getters.
 */
package com.rallefen.ihdoctor.common.httpsutil;

import android.content.Context;
import android.text.TextUtils;

import app.doctor.core.base.prefs.AppPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 集成参数/请求
 */
public class ParamsBuild {

    //请求参数
    private Map<String, String> params;
    //文件请求
    private Map<String, File> files;
    //请求uri
    private String url;
    //header
    private Map<String, String> headers;

    public ParamsBuild(Context context, String url) {
        // IdentityHashMap compares keys by reference, so two equal key strings that are different
        // objects are kept as separate entries, while the same literal added twice replaces the
        // earlier value.
        params = new IdentityHashMap<>();
        files = new IdentityHashMap<>();
        // A plain HashMap, so a header added again under an equal name replaces the first value.
        headers = new HashMap<>();
        this.url = url;
        addHeader("authorization", AppPrefs.getToken(context));
        addHeader("authLoginId", AppPrefs.getUserId(context));
    }

    public void addStr(String key, String value) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key))
            params.put(key, value);
    }

    public void addUri(Object... objs) {
        // Fills format placeholders in the URL; for example, "user/%s" with "7" becomes "user/7".
        // A second call formats the already filled URL again.
        url = String.format(url, objs);
    }

    public void addFile(String key, String path) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(path))
            files.put(key, new File(path));
    }


    public void addHeader(String key, String value) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key))
            headers.put(key, value);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
